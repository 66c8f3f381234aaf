/*
 * A plain mutable holder for a client alert's optional id and name.
 */
package com.weldaza.fma.model

class ClientAlert {
    var id: Int? = null
    var name: String? = null
}
