/*
 * Draws the checkout row showing who the purchase is for. The whole Row is clickable and forwards
 * taps to onClick, and it holds an optional photo followed by an optional name line.
 */
package com.weldaza.fma.views.checkout

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.checkout.ViewData
import com.weldaza.xtendbarre.R

@Composable
private fun UserPhoto(uri: Uri, modifier: Modifier = Modifier) {
    // Draws nothing.
}

@Composable
fun CheckoutSectionScope.UserProfile(model: ViewData.ProfileInformationViewData, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Row(
        modifier = modifier.clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The photo is composed only when imageUri is non-null.
        model.imageUri?.let { UserPhoto(it) }
        model.userName?.let {
            // Shown only when userName is non-null. weight(1F), from the Row scope, lets the text
            // take the width left after the photo, and the name fills the buying_for_user format
            // string.
            Text(
                modifier = Modifier.weight(1F),
                text = stringResource(id = R.string.buying_for_user, it),
                style = MaterialTheme.typography.body1
            )
        }
    }
}
