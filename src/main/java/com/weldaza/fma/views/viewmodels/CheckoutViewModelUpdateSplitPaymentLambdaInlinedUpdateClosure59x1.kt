package com.weldaza.fma.views.viewmodels

import app.checkout.ViewData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

class CheckoutViewModelUpdateSplitPaymentLambdaInlinedUpdateClosure59x1(
    private val flow: MutableSharedFlow<in ViewData.PromoCodeViewData>,
    private val viewData: ViewData.DiscountViewData
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val promoCodeDiscountData = viewData as ViewData.PromoCodeViewData

        flow.emit(
            promoCodeDiscountData.copy()
        )
    }
}
