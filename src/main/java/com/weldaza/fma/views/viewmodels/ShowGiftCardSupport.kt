/*
 * Emits a copy of the held gift card view data to the given shared flow each time this suspend
 * function object is invoked.
 */
package com.weldaza.fma.views.viewmodels

import app.checkout.ViewData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

class ShowGiftCardSupport(
    private val flow: MutableSharedFlow<in ViewData.GiftCardViewData>,
    private val viewData: ViewData.GiftCardViewData
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.emit(
            viewData.copy()
        )
    }
}
