package com.weldaza.fma.model

/** One class (a dated occurrence) of a class schedule. */
class ClassData {
    /**
     * Null until assigned; the class holds nothing else.
     */
    var id: Int? = null
}
