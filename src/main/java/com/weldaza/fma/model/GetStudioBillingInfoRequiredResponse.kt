/*
 * A response carrying client alerts; the list is non-null and starts empty.
 */
package com.weldaza.fma.model

class GetStudioBillingInfoRequiredResponse {
    var clientAlerts: List<ClientAlert> = emptyList()
}
