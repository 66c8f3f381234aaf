package com.weldaza.fma.views.viewmodels

import kotlinx.coroutines.CoroutineScope

// The user has no credit card to pay with: asks for a payment method.
class AskForPaymentMethod(
    private val viewModel: CheckoutViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each call emits a new NeedPaymentMethod on the view model's step events.
        viewModel.stepEvents.emit(CheckoutStep.NeedPaymentMethod())
    }
}
