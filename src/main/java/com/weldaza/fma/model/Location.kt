/*
 * A plain mutable holder for a location's optional id and name.
 */
package com.weldaza.fma.model

class Location {
    var id: Int? = null
    var name: String? = null
}
