/*
 * Repository-level contract for the same gift card lookup that WalletApiService declares.
 */
package com.weldaza.fma.feature.checkout.interfaces

import checkout.GiftCardPaymentMethod
import checkout.RawGiftCardValues

interface WalletRepository {

    suspend fun getGiftCardPaymentMethod(rawGCValues: RawGiftCardValues): GiftCardPaymentMethod

}
