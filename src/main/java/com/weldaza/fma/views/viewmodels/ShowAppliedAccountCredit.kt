/*
 * Runs as a suspend step that replaces the account credit view data with the cart payment item's
 * method id and consumed amount, marked as applied.
 */
package com.weldaza.fma.views.viewmodels

import app.checkout.ViewData
import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import com.mindbodyonline.connect.utils.POSPaymentUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Shows the account credit the cart's account payment takes as applied.
class ShowAppliedAccountCredit(
    private val flow: MutableStateFlow<ViewData.AccountCreditViewData>,
    private val paymentItem: CartPaymentItem
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.update {
            // Builds a new value instead of copying the current one, so the previous state is
            // ignored. A null consumption amount stays null instead of being formatted.
            ViewData.AccountCreditViewData(
                accountCreditId = paymentItem.paymentMethod.uniqueIdentifier,
                accountCreditAmount = paymentItem.consumption.amount?.let { POSPaymentUtils.getCurrencyFormat().format(it) },
                noAccountCreditApplied = false
            )
        }
    }
}
