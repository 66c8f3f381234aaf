/*
 * Forwards gift card lookups to a WalletApiService and runs each call on Dispatchers.Default.
 */
package com.weldaza.fma.feature.checkout.interfaces

import checkout.GiftCardPaymentMethod
import checkout.RawGiftCardValues
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class WalletRepositoryImpl(initialApiService: WalletApiService) : WalletRepository {

    private var apiService: WalletApiService = initialApiService
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Removing the scope's Job switches only the dispatcher, so the call stays a child of the
     * caller's coroutine and is cancelled with it.
     */
    override suspend fun getGiftCardPaymentMethod(rawGCValues: RawGiftCardValues): GiftCardPaymentMethod = withContext(
        scope.coroutineContext.minusKey(Job)
    ) {
        apiService.getGiftCardPaymentMethod(rawGCValues)
    }

}
