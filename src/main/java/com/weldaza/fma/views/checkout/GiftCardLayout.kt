/*
 * Draws the gift-card line of checkout by resolving the gift-card label and passing it to the
 * shared CreditRow.
 */
package com.weldaza.fma.views.checkout

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.checkout.ViewData
import com.weldaza.xtendbarre.R

@Composable
fun CheckoutSectionScope.GiftCardLayout(
    model: ViewData.GiftCardViewData,
    modifier: Modifier = Modifier,
    onAddClick: () -> Unit = {},
    onRemoveClick: () -> Unit = {}
) {
    val label = stringResource(R.string.gift_card_label)
    // The second argument is the negation of noGiftCardApplied, so it is true when a card is
    // applied. Add and remove taps default to no-ops.
    CreditRow(label, !model.noGiftCardApplied, model.giftCardAmount, modifier, onAddClick, onRemoveClick)
}
