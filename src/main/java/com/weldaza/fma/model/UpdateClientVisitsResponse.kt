/*
 * A response listing visits; the list is non-null and starts empty.
 */
package com.weldaza.fma.model

class UpdateClientVisitsResponse {
    var visits: List<Visit> = emptyList()
}
