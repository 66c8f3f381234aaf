// Stands in for koin-androidx-compose's getViewModel (it needs Google's Maven): the view model of type T made by
// Koin's module, kept in the ViewModelStore of the composition's owner (the activity that LocalContext holds).
package org.koin.androidx.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.context.GlobalContext
import kotlin.reflect.KClass

@Composable
inline fun <reified T : ViewModel> getViewModel(): T {
    // Unlike Koin, uses the activity, not LocalViewModelStoreOwner; no qualifier.
    val owner = LocalContext.current as ViewModelStoreOwner
    return remember(owner) { ViewModelProvider.create(owner, KoinViewModelFactory)[T::class] }
}

@PublishedApi
internal object KoinViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T =
        GlobalContext.get().get(modelClass)
}
