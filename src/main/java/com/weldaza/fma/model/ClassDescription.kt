/*
 * A plain mutable holder for a class description's optional id and name.
 */
package com.weldaza.fma.model

class ClassDescription {
    var id: Int? = null
    var name: String? = null
}
