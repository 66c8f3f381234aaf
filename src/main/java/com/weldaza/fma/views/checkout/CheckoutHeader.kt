/*
 * Draws the checkout header as a left-aligned column spaced by the shared vertical arrangement. It
 * shows the item name in bold at 18sp, then the location, then the staff name when there is one,
 * then the date and time.
 */
package com.weldaza.fma.views.checkout

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.checkout.ViewData

@Composable
fun CheckoutSectionScope.checkoutHeader(
    headerData: ViewData.HeaderViewData,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = CheckoutScreen.Style.verticalArrangement,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = headerData.itemName,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = headerData.locationName,
            fontSize = 14.sp
        )
        // When there is no staff name, neither the line nor its spacing is drawn.
        headerData.staffName?.let {
            Text(
                text = it,
                fontSize = 14.sp
            )
        }
        Text(
            text = headerData.dateTime,
            fontSize = 14.sp
        )
    }
}
