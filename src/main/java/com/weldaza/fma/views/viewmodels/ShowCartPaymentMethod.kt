package com.weldaza.fma.views.viewmodels

import app.checkout.ViewData
import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Shows the card (or alternate payment) the cart pays with in the payment method row.
class ShowCartPaymentMethod(
    private val flow: MutableStateFlow<ViewData.PaymentMethodViewData>,
    private val viewModel: CheckoutViewModel,
    private val paymentItem: CartPaymentItem
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The sales-API payment item is wrapped in the checkout mapping type before the view
        // model's factory builds the row's view data.
        flow.update { viewModel.viewDataFactory.createPaymentItem(checkout.mapping.CartPaymentItem.Payment(paymentItem)) }
    }
}
