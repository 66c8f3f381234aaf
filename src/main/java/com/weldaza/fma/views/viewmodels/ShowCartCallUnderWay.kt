package com.weldaza.fma.views.viewmodels

import app.checkout.CartResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Shows the overlay while a cart call is still under way (the pair's flag).
class ShowCartCallUnderWay(
    private val flow: MutableStateFlow<Boolean>,
    private val cartAndStatus: Pair<CartResponse?, Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the pair's flag is used; the cart, even when null, plays no part here.
        flow.update { cartAndStatus.second }
    }
}
