package com.weldaza.fma.core.compose.theme

import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Colours the Material theme does not define.
 */
object ThemeColors {
    /** The screen's background, behind the sections that use the theme's background. */
    val background = Color(0xFFF2F2F2)
}

/** The tint of an icon that shows no state. */
val defaultIconTint: Color
    /**
     * A composable getter, because MaterialTheme.colors can only be read during composition and
     * follows the current theme.
     */
    @Composable get() = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium)
