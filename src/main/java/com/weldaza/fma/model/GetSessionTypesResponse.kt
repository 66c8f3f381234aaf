/*
 * A response listing session types; the list is non-null and starts empty.
 */
package com.weldaza.fma.model

class GetSessionTypesResponse {
    var sessionTypes: List<SessionType> = emptyList()
}
