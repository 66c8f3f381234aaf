/*
 * Replaces a cart's payments with a requested map of payment types to amounts, using a series of
 * cart API calls. Each existing payment is matched against the map through POSPaymentUtils.
 * Matched payments take the mapped amount, and unmatched ones are removed. Types still left in the
 * map are then added as new payment methods. The cart is fetched again at the end, so the
 * responses to the update and remove calls are discarded.
 */
package com.weldaza.fma.feature.checkout.interfaces

import app.checkout.AddPaymentValues.AddPaymentValuesWithMethod
import app.checkout.CartFailure
import app.checkout.CartRequest
import app.checkout.CartResponse
import app.checkout.PaymentValues
import app.checkout.PaymentValues.ReplacePaymentValues
import app.checkout.RemovePaymentMethodValues.RemovePaymentMethodValuesWithId
import app.checkout.UpdateCartValues.UpdateCartValuesWithItem
import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import com.mindbodyonline.connect.utils.POSPaymentUtils
import java.math.BigDecimal

class ConnectMultiPaymentsInteractor: MultiPaymentsInteractor {
    override suspend fun replacePaymentMethods(
        values: PaymentValues,
        apiService: CartApiService,
        currentCartResponse: CartResponse?
    ): CartResponse {
        // Either invalid input returns the same failure before any API call, so the cart is left
        // unchanged.
        if (currentCartResponse !is CartResponse.Success) {
            return CartResponse.Failure(CartFailure.InvalidParameters("Incorrect parameters passed into replacePaymentMethods"))
        }
        if (values !is ReplacePaymentValues) {
            return CartResponse.Failure(CartFailure.InvalidParameters("Incorrect parameters passed into replacePaymentMethods"))
        }

        // Types are removed from this copy as they are consumed, and whatever remains is added
        // after the loop. The caller's map is not changed.
        val paymentAmounts = values.paymentAmounts.toMutableMap()
        val existingPayments = currentCartResponse.cart.payments

        // Update all existing payment items that match payment type
        for (payment in existingPayments) {
            val paymentType = POSPaymentUtils.getMatchingPaymentMethod(paymentAmounts, payment)
            if (
                paymentType != null
            ) {
                val paymentAmount = paymentAmounts[paymentType] ?: BigDecimal.ZERO
                // Update and contribute to cart
                payment.consumption.amount = paymentAmount
                // The amount is written onto the payment object taken from the current cart before
                // it is sent.
                apiService.updateCart(UpdateCartValuesWithItem(values.siteId, values.clientId, payment))
                // No more need to keep track; if nothing was tracked for it, remove it from payments
                if (paymentAmounts.remove(paymentType) == null) {
                    apiService.removePaymentMethod(RemovePaymentMethodValuesWithId(values.siteId, values.clientId, payment.id), true)
                }
            } else {
                // Remove from payments, since it isn't in payment list
                apiService.removePaymentMethod(RemovePaymentMethodValuesWithId(values.siteId, values.clientId, payment.id), true)
            }
        }

        // Handle cases where we have paymentAmounts | remainingPayments
        for (paymentAmount in paymentAmounts) {
            // Add payment to cart
            val addPaymentItemResponse = apiService.addPaymentMethod(AddPaymentValuesWithMethod(values.siteId, values.clientId, paymentAmount.key), true)
            (((addPaymentItemResponse as? CartResponse.FurtherProcessingRequired)?.payload) as? CartPaymentItem)?.let {
                // Update payment item with appropriate consumption value
                it.consumption.amount = paymentAmount.value
                // Update cart
                apiService.updateCart(UpdateCartValuesWithItem(values.siteId, values.clientId, it))
            }

        }


        // Before this call, each type left in the map is added and given its amount, but only when
        // the response is FurtherProcessingRequired with a CartPaymentItem payload.
        return apiService.getCurrentCart(CartRequest.ConnectCartRequest(values.siteId))
    }
}
