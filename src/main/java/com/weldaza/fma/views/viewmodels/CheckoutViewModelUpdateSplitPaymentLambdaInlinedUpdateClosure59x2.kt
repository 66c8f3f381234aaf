package com.weldaza.fma.views.viewmodels

import app.checkout.ViewData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

class CheckoutViewModelUpdateSplitPaymentLambdaInlinedUpdateClosure59x2(
    private val flow: MutableSharedFlow<in ViewData.GiftCardViewData>,
    private val viewData: ViewData.DiscountViewData
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val giftCardDiscountData = viewData as ViewData.GiftCardViewData

        flow.emit(
            giftCardDiscountData.copy()
        )
    }
}
