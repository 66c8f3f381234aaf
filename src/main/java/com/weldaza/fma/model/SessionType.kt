/*
 * A plain mutable holder for a session type's optional id and name.
 */
package com.weldaza.fma.model

class SessionType {
    var id: Int? = null
    var name: String? = null
}
