/*
 * A response listing staff members; the list is non-null and starts empty.
 */
package com.weldaza.fma.model

class GetStaffResponse {
    var staffMembers: List<Staff> = emptyList()
}
