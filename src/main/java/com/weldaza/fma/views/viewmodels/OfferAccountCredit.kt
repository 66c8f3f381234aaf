/*
 * Runs as a suspend step that writes the account payment method's id and formatted balance into
 * the view model's account credit state. The state's other fields stay as they were.
 */
package com.weldaza.fma.views.viewmodels

import app.checkout.ViewData
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.connect.utils.POSPaymentUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

// The user has account credit: offers it in the account credit row (not applied yet).
class OfferAccountCredit(
    private val viewModel: CheckoutViewModel,
    private val accountPaymentMethod: PaymentMethod
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // update may retry the copy if the state changes at the same time. A null balance leaves
        // the amount null instead of formatting it.
        viewModel.accountCreditState.update {
            it.copy(
                accountCreditId = accountPaymentMethod.uniqueIdentifier,
                accountCreditAmount = accountPaymentMethod.balance?.let { POSPaymentUtils.getCurrencyFormat().format(it) }
            )
        }
    }
}
