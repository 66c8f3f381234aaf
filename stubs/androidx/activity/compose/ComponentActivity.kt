// Stands in for activity-compose's setContent (Google's Maven only). Android's window can't be attached here: the
// composition is hosted offscreen in an ImageComposeScene the size of the activity's display, with LocalContext set
// to the activity; it renders and takes input through ComponentActivity.contentScene.
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Density

fun ComponentActivity.setContent(content: @Composable () -> Unit) {
    val metrics = resources.displayMetrics
    val scene = contentScene ?: ImageComposeScene(
        width = metrics.widthPixels,
        height = metrics.heightPixels,
        density = Density(metrics.density, resources.configuration.fontScale),
    ).also { contentScene = it }
    scene.setContent {
        CompositionLocalProvider(LocalContext provides this, content = content)
    }
}
