// Stands in for Compose for Android's LocalContext (androidx.compose.ui.platform, Google's Maven only):
// the Android Context a composition runs in, provided by whoever hosts the composition.
package androidx.compose.ui.platform

import android.content.Context
import androidx.compose.runtime.staticCompositionLocalOf

val LocalContext = staticCompositionLocalOf<Context> {
    error("CompositionLocal LocalContext not present")
}
