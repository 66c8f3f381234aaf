package com.weldaza.fma.views.viewmodels

import app.checkout.ViewData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

class CheckoutViewModelUpdateSplitPaymentLambdaInlinedUpdateClosure59x3(
    private val flow: MutableSharedFlow<in ViewData.AccountCreditViewData>,
    private val viewData: ViewData.DiscountViewData
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val accountCreditDiscountData = viewData as ViewData.AccountCreditViewData

        flow.emit(
            accountCreditDiscountData.copy()
        )
    }
}
