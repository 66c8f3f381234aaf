/*
 * A response holding session times; the list is non-null and starts empty.
 */
package com.weldaza.fma.model

class GetActiveSessionTimesResponse {
    var times: List<Time> = emptyList()
}
