/*
 * Emits the held total due view data to the shared flow when invoked; each invocation sends the
 * same instance, not a copy.
 */
package com.weldaza.fma.views.viewmodels

import app.checkout.ViewData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

class ShowTotals(
    private val flow: MutableSharedFlow<in ViewData.TotalDueViewData>,
    private val viewData: ViewData.TotalDueViewData
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.emit(
            viewData
        )
    }
}
