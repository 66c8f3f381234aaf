/*
 * Builds gift card view data from a cart payment item and emits it to a shared flow when invoked
 * as a suspend function with a scope.
 */
package com.weldaza.fma.views.viewmodels

import app.checkout.ViewData
import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

// Emits the gift card balance of the given payment item as view data.
class ShowAppliedGiftCard(
    private val flow: MutableSharedFlow<in ViewData.GiftCardViewData>,
    private val paymentItem: CartPaymentItem
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The amount is the payment method's balance passed through toString, so its text format
        // follows that type; noGiftCardApplied is false because a payment item is present.
        flow.emit(
            ViewData.GiftCardViewData(
                giftCardId = paymentItem.id,
                giftCardAmount = paymentItem.paymentMethod.balance.toString(),
                noGiftCardApplied = false
            )
        )
    }
}
