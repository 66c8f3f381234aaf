package com.weldaza.fma.core.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.weldaza.xtendbarre.R

/** The screen's title bar with a back arrow that calls [onNavigateBack]. */
@Composable
fun TopAppBar(title: String, onNavigateBack: () -> Unit) {
    // Fully qualified because this function has the same name as the Material one it wraps.
    androidx.compose.material.TopAppBar(
        title = { Text(text = title) },
        navigationIcon = {
            IconButton(onClick = onNavigateBack) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = stringResource(R.string.navigate_back)
                )
            }
        }
    )
}

/** The app's primary button, in the theme's primary colour. */
@Composable
fun BrandButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit
) {
    // Passes every argument straight to Material's Button, so its colours and shape come from the
    // theme.
    Button(onClick = onClick, modifier = modifier, enabled = enabled, content = content)
}

/** A thin line between the items of a list. */
@Composable
fun ListItemDivider(modifier: Modifier = Modifier) {
    // Uses Material's default divider colour and thickness.
    Divider(modifier = modifier)
}
