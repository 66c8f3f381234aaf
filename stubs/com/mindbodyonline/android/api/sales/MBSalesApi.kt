// Stands in for the maker's sales API client (com.mindbodyonline.android.api.sales): each request goes as JSON to the
// in-process sales server stand-in (salesserver.SalesServer.instance) and its answer comes back through the
// listeners; a request the server refuses answers as a VolleyError.
package com.mindbodyonline.android.api.sales

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.android.api.sales.model.pos.cart.CartAbandonReason
import com.mindbodyonline.android.api.sales.model.pos.cart.CartDiscountItem
import com.mindbodyonline.android.api.sales.model.pos.cart.CartItem
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage
import salesserver.SalesServer

typealias ErrorListener = (VolleyError) -> Unit

object MBSalesApi {

    private val gson = Gson()

    private fun <T : Any> wire(value: T): T = if (value == Unit) value else gson.fromJson(gson.toJson(value), value.javaClass)

    /**
     * The listener runs on the caller's thread before the call returns, while Volley delivers
     * answers later on the main thread. The wire round trip through Gson keeps the caller and the
     * server from holding the same objects.
     */
    private fun <T : Any> send(onSuccess: (T) -> Unit, onError: ErrorListener, request: SalesServer.() -> T) {
        val server = SalesServer.instance
        val answer = try {
            synchronized(server) { wire(server.request()) }
        } catch (e: SalesServer.Refused) {
            return onError(VolleyError(e.message))
        }
        onSuccess(answer)
    }

    fun getCart(siteId: Int, onSuccess: (Cart) -> Unit, onError: ErrorListener) =
        send(onSuccess, onError) { cart(siteId, null) }

    fun addItemToCart(siteId: Int, userId: String?, item: CatalogItem, onSuccess: (CartItem) -> Unit, onError: ErrorListener) =
        send(onSuccess, onError) { addItem(siteId, userId, wire(item)) }

    fun addPackageToCart(
        siteId: Int, userId: String?, catalogPackage: CatalogPackage, onSuccess: (CartItem) -> Unit, onError: ErrorListener,
    ) = send(onSuccess, onError) { addPackage(siteId, userId, wire(catalogPackage)) }

    fun addPaymentToCart(
        siteId: Int, userId: String?, paymentMethod: PaymentMethod, onSuccess: (CartPaymentItem) -> Unit, onError: ErrorListener,
    ) = send(onSuccess, onError) { addPayment(siteId, userId, wire(paymentMethod)) }

    fun updatePaymentItem(
        siteId: Int, userId: String?, paymentItem: CartPaymentItem, onSuccess: (CartPaymentItem) -> Unit, onError: ErrorListener,
    ) = send(onSuccess, onError) { updatePayment(siteId, userId, wire(paymentItem)) }

    fun removePaymentItem(siteId: Int, userId: String?, paymentItemId: String, onSuccess: (Unit) -> Unit, onError: ErrorListener) =
        send(onSuccess, onError) { removePayment(siteId, userId, paymentItemId) }

    fun addPromoCode(siteId: Int, userId: String?, code: String, onSuccess: (CartDiscountItem) -> Unit, onError: ErrorListener) =
        send(onSuccess, onError) { addPromo(siteId, userId, code) }

    fun checkout(siteId: Int, userId: String?, scaRedirectUrl: String, onSuccess: (Unit) -> Unit, onError: ErrorListener) =
        send(onSuccess, onError) { checkout(siteId, userId, scaRedirectUrl) }

    fun deleteCart(
        siteId: Int, userId: String?, abandonReason: CartAbandonReason, onSuccess: (Unit) -> Unit, onError: ErrorListener,
    ) = send(onSuccess, onError) { deleteCart(siteId, userId) }

    fun getGiftCard(siteId: Int, code: String, onSuccess: (PaymentMethod) -> Unit, onError: ErrorListener) =
        send(onSuccess, onError) { giftCard(code) }

    fun getPaymentConfiguration(siteId: Int, onSuccess: (PaymentConfiguration) -> Unit, onError: ErrorListener) =
        send(onSuccess, onError) { paymentConfiguration(siteId) }

    fun getBillingInfo(onSuccess: (Array<PaymentMethod>) -> Unit, onError: ErrorListener) =
        send(onSuccess, onError) { billingInfo() }
}
