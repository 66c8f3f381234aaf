package com.weldaza.fma.views.viewmodels

import app.checkout.ViewData
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Shows the account credit as no longer applied when its payments are taken off the cart.
class ShowAccountCreditRemoved(
    private val flow: MutableStateFlow<ViewData.AccountCreditViewData>,
    private val accountPayments: List<PaymentMethod>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // first() throws on an empty list, so at least one account payment is needed; only the
        // first one's id is kept.
        flow.update { it.copy(accountCreditId = accountPayments.first().uniqueIdentifier, noAccountCreditApplied = true) }
    }
}
