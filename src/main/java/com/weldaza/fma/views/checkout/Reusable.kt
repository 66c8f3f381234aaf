package com.weldaza.fma.views.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddCircleOutline
import androidx.compose.material.icons.outlined.RemoveCircleOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.weldaza.fma.core.compose.theme.defaultIconTint
import com.weldaza.xtendbarre.R

/**
 * A section of the checkout screen with the theme background, optional top and bottom borders and
 * the section padding. Nothing is shown when [isVisible] is false.
 */
@Composable
fun CheckoutSection(
    isVisible: Boolean = true,
    showTopBorder: Boolean = true,
    showBottomBorder: Boolean = true,
    content: @Composable CheckoutSectionScope.() -> Unit
) {
    // Returning here emits nothing at all, so no background, borders or padding take space.
    if (!isVisible) return
    with(CheckoutScreen.Style) {
        Box(
            modifier = Modifier
                .background(MaterialTheme.colors.background)
                .let {
                    if (showTopBorder) it
                        .topBorder(
                            borderThickness,
                            borderColor,
                        ) else it
                }
                .let {
                    if (showBottomBorder) it
                        .bottomBorder(
                            borderThickness,
                            borderColor
                        )
                    else it
                }
                .sectionPadding(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The content runs with CheckoutScreen as its receiver.
            with(CheckoutScreen) { content() }
        }
    }
}

/**
 * A custom composable function that displays a row for a credit or gift card in the checkout screen.
 *
 * @param name The name of the credit or gift card.
 * @param isApplied A boolean indicating whether the credit or gift card has been applied.
 * @param amount The balance or amount associated with the credit or gift card, if applicable.
 * @param modifier The modifier to be applied to the row.
 * @param onAddClick The function to be called when the user clicks on the row, the "Add" icon or the amount.
 * @param onRemoveClick The function to be called when the user clicks on the "Remove" icon.
 */
@Composable
fun CheckoutSectionScope.CreditRow(
    name: String,
    isApplied: Boolean,
    amount: String?,
    modifier: Modifier = Modifier,
    onAddClick: () -> Unit = {},
    onRemoveClick: () -> Unit = {}
) {
    // check if credit is applied
    val icon = if (isApplied) Icons.Outlined.RemoveCircleOutline else Icons.Outlined.AddCircleOutline
    val iconTint = if (isApplied) colorResource(R.color.successAction) else defaultIconTint
    // The subtitle is null when the card is not applied and amount is null, and then the second
    // text line is left out.
    val balance = if (isApplied) {
        stringResource(R.string.applied)
    } else {
        amount?.let { stringResource(R.string.balance, it) }
    }
    // The whole row calls onAddClick even when the card is already applied, so removing it is only
    // possible through the icon.
    Row(
        modifier = modifier.clickable { onAddClick() },
        horizontalArrangement = CheckoutScreen.Style.rowArrangement,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon toggles the card: it removes an applied card and adds one that isn't. The row
        // click, by contrast, always calls onAddClick.
        IconButton(onClick = { if (isApplied) onRemoveClick() else onAddClick() }) {
            Icon(
                imageVector = icon,
                contentDescription = name,
                tint = iconTint,
            )
        }
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = name,
                fontSize = 16.sp
            )
            balance?.let {
                Text(
                    text = it,
                    fontSize = 12.sp
                )
            }
        }
        // This weighted spacer pushes the amount to the row's end edge.
        Spacer(modifier = Modifier.weight(1f))
        // The amount on the right appears only for an unapplied card with a known amount. Once the
        // card is applied, the subtitle shows the applied label instead.
        if (!isApplied && amount != null) {
            Text(text = amount,
                modifier = Modifier.clickable { onAddClick() },
                color = MaterialTheme.colors.onSurface,
                fontSize = 16.sp,
            )
        }
    }
}
