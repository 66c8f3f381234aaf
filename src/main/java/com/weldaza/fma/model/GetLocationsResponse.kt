/*
 * A response listing locations; the list is non-null and starts empty.
 */
package com.weldaza.fma.model

class GetLocationsResponse {
    var locations: List<Location> = emptyList()
}
