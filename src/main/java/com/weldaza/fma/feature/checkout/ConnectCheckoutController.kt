package com.weldaza.fma.feature.checkout

import androidx.lifecycle.MutableLiveData
import app.checkout.AddPaymentValues
import app.checkout.AddPromoValues
import app.checkout.CartResponse
import app.checkout.InitializeCartValues
import app.checkout.PaymentValues
import app.checkout.RemovePaymentMethodValues
import app.checkout.RunCheckoutValues
import com.weldaza.fma.feature.checkout.interfaces.CartApiService
import com.weldaza.fma.feature.checkout.interfaces.CheckoutController
import com.weldaza.fma.feature.checkout.interfaces.MultiPaymentsInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs each checkout call against the Connect cart service and posts the answer on [cartLiveData], paired with
 * whether a call is still under way (the last answer stays posted while it is).
 */
class ConnectCheckoutController(
    private val cartApiService: CartApiService,
    private val multiPaymentsInteractor: MultiPaymentsInteractor,
) : CheckoutController {

    override val serviceType = CartServiceType.CONNECT

    /**
     * First is the latest answer (null before any), second is true while a call runs.
     */
    override val cartLiveData = MutableLiveData<Pair<CartResponse?, Boolean>?>()

    /**
     * Each call resumes on the main thread, so lastCart is only read and written there.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /** The last answer that was a cart: each call works on it, even after a refused call. */
    private var lastCart: CartResponse.Success? = null

    private fun launchCall(call: suspend (CartResponse?) -> CartResponse) {
        // Taken before launching, so the call works on the cart as it stood when asked.
        val lastResponse = lastCart
        // Keeps the shown answer and flags the call as under way until it answers.
        cartLiveData.postValue(cartLiveData.value?.first to true)
        scope.launch {
            val response = call(lastResponse)
            // A refused answer is still posted but never becomes the base for the next call.
            if (response is CartResponse.Success) lastCart = response
            cartLiveData.postValue(response to false)
        }
    }

    override fun submitPaymentMethods(paymentMethods: PaymentValues) = launchCall {
        multiPaymentsInteractor.replacePaymentMethods(paymentMethods, cartApiService, it)
    }

    override fun addPayment(addPaymentValues: AddPaymentValues) = launchCall {
        cartApiService.addPaymentMethod(addPaymentValues)
    }

    /** Makes the given method the cart's only payment. */
    override fun addPaymentMethod(addPaymentValues: AddPaymentValues) = launchCall { lastResponse ->
        val values = addPaymentValues as? AddPaymentValues.AddPaymentValuesWithMethod
        // Other value types carry no site or user to remove with, so nothing is removed first.
        if (values != null) {
            (lastResponse as? CartResponse.Success)?.cart?.payments?.forEach {
                // Every payment of the last known cart is removed, one call each, before the add.
                cartApiService.removePaymentMethod(
                    RemovePaymentMethodValues.RemovePaymentMethodValuesWithId(values.siteId, values.userId, it.id), true
                )
            }
        }
        cartApiService.addPaymentMethod(addPaymentValues)
    }

    override fun checkout(checkoutValues: RunCheckoutValues) = launchCall {
        cartApiService.checkout(checkoutValues)
    }

    override fun applyPromo(addPromoValues: AddPromoValues) = launchCall {
        cartApiService.addPromo(addPromoValues)
    }

    override fun initializeCart(initializeCartValues: InitializeCartValues) = launchCall {
        cartApiService.initializeCart(initializeCartValues)
    }
}
