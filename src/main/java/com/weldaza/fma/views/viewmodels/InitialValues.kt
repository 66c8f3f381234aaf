package com.weldaza.fma.views.viewmodels

import com.mindbodyonline.domain.ClassTypeObject

/** The class a checkout is for, shown in its header. */
data class InitialValues(val classTypeObject: ClassTypeObject?)
