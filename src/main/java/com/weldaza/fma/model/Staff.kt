/*
 * A staff member's optional details. Its id is a Long, while the Location and SessionType ids are
 * Int.
 */
package com.weldaza.fma.model

class Staff {
    var id: Long? = null
    var name: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var isMale: Boolean = false
    var bio: String? = null
    var imageUrl: String? = null
}
