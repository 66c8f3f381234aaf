/*
 * Models cart requests as a closed set; one variant carries a site id.
 */
package app.checkout

sealed class CartRequest {
    data class ConnectCartRequest(val siteId: Int): CartRequest()
}
