/*
 * Draws one service line of checkout as a top-aligned row: the description always shows, and the
 * quantity follows only when set.
 */
package com.weldaza.fma.views.checkout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.sp
import app.checkout.ViewData

@Composable
fun CheckoutSectionScope.ServiceLayout(
    model: ViewData.ServiceViewData,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the description all width the quantity leaves, pushing the quantity to
        // the right edge.
        Text(
            modifier = Modifier
                .testTag("service")
                .weight(1f),
            text = model.serviceDescription,
            fontSize = 16.sp,
        )
        // A null quantity renders nothing, so the description fills the row; a quantity of 2 shows
        // as "2".
        model.serviceQuantity?.toString()?.let {
            Text(
                modifier = Modifier.testTag("quantity"),
                text = it,
                fontSize = 16.sp,
            )
        }
    }
}
