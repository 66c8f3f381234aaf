/*
 * Sealed outcomes of a cart call: Success carries the Cart, Failure one of the CartFailure kinds,
 * AuthenticationRequired a URL that may be null, and FurtherProcessingRequired an untyped payload.
 * Empty and Loading carry nothing.
 */
package app.checkout

import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.android.api.sales.model.pos.cart.CartState

sealed class CartResponse {
    data class Success(val cart: Cart) : CartResponse()
    data class Failure(val failure: CartFailure) : CartResponse()
    data class AuthenticationRequired(val url: String?) : CartResponse()
    data class FurtherProcessingRequired(val payload: Any? = null) : CartResponse()
    object Empty : CartResponse()
    object Loading : CartResponse()
}

sealed class CartFailure {
    data class InvalidParameters(val message: String) : CartFailure()
    data class NullResponse(val message: String) : CartFailure()
    data class Error(val message: String) : CartFailure()
    /**
     * InvalidState keeps the CartState itself instead of a message.
     */
    data class InvalidState(val state: CartState) : CartFailure()
}
