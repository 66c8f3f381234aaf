/*
 * Draws the account credit row as a CreditRow. The row gets the localized label and is shown as
 * applied unless noAccountCreditApplied is set. The credit amount and the edit and remove
 * callbacks are passed through unchanged.
 */
package com.weldaza.fma.views.checkout

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.checkout.ViewData
import com.weldaza.xtendbarre.R

@Composable
fun CheckoutSectionScope.AccountCreditLayout(
    accountCredit: ViewData.AccountCreditViewData,
    modifier: Modifier = Modifier,
    onEdit: () -> Unit = {},
    onRemove: () -> Unit = {}
) {
    val label = stringResource(R.string.account_credit_label)
    CreditRow(label, !accountCredit.noAccountCreditApplied, accountCredit.accountCreditAmount, modifier, onEdit, onRemove)
}
