/*
 * Renders the checkout totals as a column of label and amount rows from a TotalDueViewData,
 * skipping any row whose value is null. TotalDueLayout picks one of three private row composables
 * for each value: TotalRow for subtotal and grand total, CreditRow for discount, account credit
 * and gift card, and TaxRow for tax. Two private extension properties decide whether the subtotal
 * and the divider appear. Each row uses the checkout style's horizontal arrangement and a weighted
 * spacer that pushes the amount to the trailing edge.
 */
package com.weldaza.fma.views.checkout

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.sp

import com.weldaza.fma.core.compose.ListItemDivider
import com.weldaza.xtendbarre.R

import app.checkout.ViewData.TotalDueViewData

/**
 * Displays the totals of a checkout: subtotal, discount, taxes, account credit,
 * gift card and today's grand total.
 */
@Composable
fun CheckoutSectionScope.TotalDueLayout(
    model: TotalDueViewData,
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = CheckoutScreen.Style.layout.verticalArrangement(),
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        // The subtotal is hidden when it equals the grand total, so a cart with subtotal "10.00"
        // and grand total "10.00" shows only the grand total row.
        model.subTotal?.takeUnless { model.isSubTotalEqualToGrandTotal }?.let { subtotal ->
            TotalRow(
                label = stringResource(R.string.shoppingcart_subtotal),
                amount = subtotal,
                modifier = Modifier.testTag("subtotal")
            )
        }
        // Discount, account credit and gift card all render as CreditRow, so they share the italic
        // label and the applied-amount formatting.
        model.discountTotal?.let { discount ->
            CreditRow(
                label = stringResource(R.string.discount),
                amount = discount,
                modifier = Modifier.testTag("discount_total")
            )
        }
        model.taxTotal?.let { tax ->
            TaxRow(
                label = stringResource(R.string.shoppingcart_taxes),
                amount = tax,
                modifier = Modifier.testTag("tax_total")
            )
        }
        model.accountTotal?.let { accountCredit ->
            CreditRow(
                label = stringResource(R.string.account_credit_label),
                amount = accountCredit,
                modifier = Modifier.testTag("account_total")
            )
        }
        model.giftCardTotal?.let { giftCard ->
            CreditRow(
                label = stringResource(R.string.gift_card_label),
                amount = giftCard,
                modifier = Modifier.testTag("gift_card_total")
            )
        }
        // Only the four adjustment values are counted, not the subtotal or the grand total, so a
        // cart whose only adjustment is tax gets no divider.
        if (model.shouldShowDivider) {
            ListItemDivider()
        }
        // The grand total is always placed last, below the divider when one is shown.
        model.grandTotal?.let { grandTotal ->
            TotalRow(
                label = stringResource(R.string.todays_total_label),
                amount = grandTotal,
                modifier = Modifier.testTag("grand_total")
            )
        }
    }
}

@Composable
private fun TotalRow(label: String, amount: String?, modifier: Modifier = Modifier) {
     Row(
        horizontalArrangement = CheckoutScreen.Style.layout.horizontalArrangement(),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        Text(
            text = label,
            fontSize = 16.sp
        )
        // Giving the spacer weight 1f makes it take all leftover width, which keeps the amount at
        // the trailing edge whatever the label length.
        Spacer(modifier = Modifier.weight(1f))
        amount?.let {
            Text(
                text = it,
                fontSize = 16.sp
            )
        }
    }
}

@Composable
private fun CreditRow(label: String, amount: String?, modifier: Modifier = Modifier) {
    Row(
        horizontalArrangement = CheckoutScreen.Style.layout.horizontalArrangement(),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        Text(
            text = label,
            fontSize = 16.sp,
            fontStyle = FontStyle.Italic
        )
        Spacer(modifier = Modifier.weight(1f))
        // The amount goes into the applied_amount_format string resource as its format argument,
        // so what is displayed depends on that resource's text.
        amount?.let {
            Text(
                text = stringResource(R.string.applied_amount_format, it),
                fontSize = 16.sp
            )
        }
    }
}

/**
 * Lays out the same way as TotalRow, but uses 12sp for both texts instead of 16sp.
 */
@Composable
private fun TaxRow(label: String, amount: String?, modifier: Modifier = Modifier) {
    Row(
        horizontalArrangement = CheckoutScreen.Style.layout.horizontalArrangement(),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        Text(
            text = label,
            fontSize = 12.sp
        )
        Spacer(modifier = Modifier.weight(1f))
        amount?.let {
            Text(
                text = it,
                fontSize = 12.sp
            )
        }
    }
}

// The divider is shown only when more than one adjustment row is present.
private val TotalDueViewData.shouldShowDivider: Boolean
    get() {
        // With discount and tax set and both credits null, the count is 2, which is more than 1,
        // so the divider is shown.
        return listOf(discountTotal, taxTotal, accountTotal, giftCardTotal).count { it != null } > 1
    }

/**
 * Compares the two values as they are, so amounts that are equal in value but formatted
 * differently count as unequal.
 */
private val TotalDueViewData.isSubTotalEqualToGrandTotal: Boolean
    get() = this.subTotal == this.grandTotal
