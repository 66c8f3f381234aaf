/*
 * A response listing visits; the list is non-null and starts empty.
 */
package com.weldaza.fma.model

class GetVisitsResponse {
    var visits: List<Visit> = emptyList()
}
