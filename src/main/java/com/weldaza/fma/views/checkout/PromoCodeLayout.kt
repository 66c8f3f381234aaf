/*
 * Renders the promo code row of a checkout section through CreditRow, with a localized label; edit
 * and remove default to doing nothing.
 */
package com.weldaza.fma.views.checkout

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.checkout.ViewData
import com.weldaza.xtendbarre.R

@Composable
fun CheckoutSectionScope.PromoCodeLayout(
    promoCode: ViewData.PromoCodeViewData,
    modifier: Modifier = Modifier,
    onEdit: () -> Unit = {},
    onRemove: () -> Unit = {}
) {
    val label = stringResource(R.string.promo_code_label)
    // Passes whether a promo code is applied, the negation of noPromoCodeApplied, and null as the
    // third argument.
    CreditRow(label, !promoCode.noPromoCodeApplied, null, modifier, onEdit, onRemove)
}
