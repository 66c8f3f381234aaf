// Stands in for Compose for Android's stringResource (androidx.compose.ui.res, Google's Maven only):
// the string resource read from the resources of LocalContext's context.
package androidx.compose.ui.res

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext

@Composable
@ReadOnlyComposable
fun stringResource(@StringRes id: Int): String = LocalContext.current.resources.getString(id)

@Composable
@ReadOnlyComposable
fun stringResource(@StringRes id: Int, vararg formatArgs: Any): String =
    LocalContext.current.resources.getString(id, *formatArgs)
