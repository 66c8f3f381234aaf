/*
 * Emits a copy of the held account credit view data to the given shared flow whenever this suspend
 * function object is invoked with a scope.
 */
package com.weldaza.fma.views.viewmodels

import app.checkout.ViewData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

class ShowAccountCreditSupport(
    private val flow: MutableSharedFlow<in ViewData.AccountCreditViewData>,
    private val viewData: ViewData.AccountCreditViewData
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // emit suspends while the shared flow's buffer is full, so invoke may not return at once.
        flow.emit(
            viewData.copy()
        )
    }
}
