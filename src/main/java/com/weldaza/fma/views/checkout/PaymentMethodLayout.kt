/*
 * Draws the payment method row: a card icon, a column with the title and the method's identifying
 * label, a flexible spacer and an edit icon at the far end. The card icon reuses the title as its
 * accessibility description, while the edit icon has none.
 */
package com.weldaza.fma.views.checkout

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CreditCard
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.checkout.ViewData
import com.weldaza.fma.core.compose.theme.defaultIconTint
import com.weldaza.xtendbarre.R

/** The payment method row: the card's label, or a prompt to add one; a tap anywhere calls [onAction]. */
@Composable
fun CheckoutSectionScope.PaymentMethodLayout(
    paymentMethod: ViewData.PaymentMethodViewData,
    modifier: Modifier = Modifier,
    onAction: () -> Unit = {}
) {
    // The label is read once and used both as the visible title and as the card icon's content
    // description.
    val label = stringResource(R.string.payment_method_label)
    // clickable comes after the caller's modifier, so any padding the caller passes in lies
    // outside the touch and ripple area.
    Row(
        modifier = modifier.clickable { onAction() },
        horizontalArrangement = CheckoutScreen.Style.rowArrangement,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.Outlined.CreditCard,
            contentDescription = label,
            tint = defaultIconTint,
        )
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = label,
                fontSize = 16.sp
            )
            // When there is no identifying label yet, the row prompts the user to add a payment
            // method instead.
            Text(
                text = paymentMethod.paymentIdentifyingLabel ?: stringResource(R.string.add_payment_method),
                fontSize = 12.sp
            )
        }
        // The weighted spacer takes all the remaining width, which pushes the edit icon to the end
        // of the row.
        Spacer(modifier = Modifier.weight(1f))
        // With a null contentDescription, accessibility services treat this icon as decorative;
        // the row's text already names it.
        Icon(
            imageVector = Icons.Outlined.Edit,
            contentDescription = null,
            tint = defaultIconTint,
        )
    }
}
