/*
 * Describes a checkout controller that publishes the current cart as LiveData and takes payment,
 * promo, cart-setup and checkout requests as calls with no return value. CheckoutStateHelper reads
 * the last published cart to tell whether it holds payment items.
 */
package com.weldaza.fma.feature.checkout.interfaces

import androidx.lifecycle.LiveData
import app.checkout.AddPaymentValues
import app.checkout.AddPromoValues
import app.checkout.CartResponse
import app.checkout.InitializeCartValues
import app.checkout.PaymentValues
import app.checkout.RunCheckoutValues
import com.weldaza.fma.feature.checkout.CartServiceType

@Suppress("TooManyFunctions")
interface CheckoutController {

    val serviceType: CartServiceType

    val cartLiveData: LiveData<Pair<CartResponse?, Boolean>?>

    fun submitPaymentMethods(paymentMethods: PaymentValues)

    fun addPayment(addPaymentValues: AddPaymentValues)

    fun addPaymentMethod(addPaymentValues: AddPaymentValues)

    fun checkout(checkoutValues: RunCheckoutValues)

    fun applyPromo(addPromoValues: AddPromoValues)

    fun initializeCart(initializeCartValues: InitializeCartValues)

    object CheckoutStateHelper {
        fun CheckoutController.hasPaymentItems(): Boolean {
            val cartResponsePair = cartLiveData.value ?: return false
            val cartResponse = cartResponsePair.first ?: return false
            // A null LiveData value or a null response gives false, and a Success defers to its
            // cart. Any other non-null response, such as a Failure, gives true.
            if (cartResponse is CartResponse.Success) {
                return cartResponse.cart.hasPaymentItems()
            }
            return true
        }
    }

}
