/*
 * Builds the checkout call-to-action block from a CtaModel: an optional small subtitle stacked
 * above a full-width brand button. Both are centred horizontally and spaced by the shared checkout
 * arrangement. Taps go straight to onClick, and the button's enabled state comes from cta.enabled.
 */
package com.weldaza.fma.views.checkout

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.weldaza.fma.core.compose.BrandButton

@Composable
fun CheckoutSectionScope.CtaLayout(cta: CtaModel, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Column(
        modifier = modifier,
        verticalArrangement = CheckoutScreen.Style.verticalArrangement,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The subtitle is drawn at 12sp only when subtitleRes is non-null.
        cta.subtitleRes?.let {
            Text(text = stringResource(it), fontSize = 12.sp)
        }

        // The "cta" test tag lets UI tests find this button.
        BrandButton(
            onClick = onClick,
            modifier = Modifier
                .testTag("cta")
                .fillMaxWidth(),
            enabled = cta.enabled
        ) {
            Text(
                text = stringResource(cta.textRes).uppercase(),
                color = MaterialTheme.colors.background
            )
        }
    }
}
