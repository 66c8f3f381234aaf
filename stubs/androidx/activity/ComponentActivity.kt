// Stands in for androidx.activity.ComponentActivity (Google's Maven only): an Activity that owns a ViewModelStore,
// cleared when it is finally destroyed, and holds the offscreen scene setContent hosts its composition in.
package androidx.activity

import android.app.Activity
import androidx.compose.ui.ImageComposeScene
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

open class ComponentActivity : Activity(), ViewModelStoreOwner {
    override val viewModelStore = ViewModelStore()

    /** Where setContent's composition lives in place of Android's window: render it, send it pointer events. */
    var contentScene: ImageComposeScene? = null
        internal set

    override fun onDestroy() {
        super.onDestroy()
        contentScene?.close()
        if (!isChangingConfigurations) viewModelStore.clear()
    }
}
