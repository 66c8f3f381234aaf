/*
 * Defines the shared checkout style values and two border modifiers. CheckoutScreen is a
 * CheckoutSectionScope object, so layouts declared as extensions on that scope can be called with
 * it as their receiver. Each border draws a line just inside the bounds, along the top or the
 * bottom edge.
 */
package com.weldaza.fma.views.checkout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The receiver of the checkout layouts: they are drawn inside a checkout section. */
interface CheckoutSectionScope

object CheckoutScreen : CheckoutSectionScope {
    object Style {
        val borderThickness = 1.dp
        val borderColor = Color(0xFFDDDDDD)
        val verticalArrangement: Arrangement.Vertical = Arrangement.spacedBy(4.dp)
        val rowArrangement: Arrangement.Horizontal = Arrangement.spacedBy(8.dp)
        val layout = Layout

        /**
         * Fills the width, then pads 16dp on the left and right and 12dp on the top and bottom.
         */
        fun Modifier.sectionPadding(): Modifier = fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)

        object Layout {
            fun verticalArrangement(): Arrangement.Vertical = Arrangement.spacedBy(8.dp)
            fun horizontalArrangement(): Arrangement.Horizontal = Arrangement.spacedBy(8.dp)
        }
    }
}

/** A line of [thickness] along the top edge. */
fun Modifier.topBorder(thickness: Dp, color: Color): Modifier = drawBehind {
    // A stroke is centred on its y position, so moving it down by half its thickness keeps the
    // whole line inside the bounds. For example, a 1dp border at density 2 gives y of 1px, and the
    // 2px stroke covers 0 to 2px.
    val y = thickness.toPx() / 2
    drawLine(color, Offset(0f, y), Offset(size.width, y), thickness.toPx())
}

/** A line of [thickness] along the bottom edge. */
fun Modifier.bottomBorder(thickness: Dp, color: Color): Modifier = drawBehind {
    // Mirrors topBorder: the centre of the stroke sits half a thickness above the bottom edge.
    val y = size.height - thickness.toPx() / 2
    drawLine(color, Offset(0f, y), Offset(size.width, y), thickness.toPx())
}
