// Stands in for Compose for Android's colorResource (androidx.compose.ui.res, Google's Maven only):
// the color resource read from the resources of LocalContext's context, with its theme.
package androidx.compose.ui.res

import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

@Composable
@ReadOnlyComposable
fun colorResource(@ColorRes id: Int): Color {
    val context = LocalContext.current
    return Color(context.resources.getColor(id, context.theme))
}
