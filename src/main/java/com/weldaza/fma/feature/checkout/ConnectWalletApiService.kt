/*
 * Looks up a gift card through the sales API and always answers with a result object. A wrong
 * request form, a null API result and any Exception each become a Failure carrying a message.
 */
package com.weldaza.fma.feature.checkout

import checkout.GiftCardPaymentMethod
import checkout.RawGiftCardValues
import com.weldaza.fma.feature.checkout.interfaces.WalletApiService
import com.mindbodyonline.connect.utils.awaitApiResult

class ConnectWalletApiService : WalletApiService {

    override suspend fun getGiftCardPaymentMethod(rawGCValues: RawGiftCardValues): GiftCardPaymentMethod {
        // Only the Params form carries a site id and a code, so any other form fails at once,
        // before any call is made.
        val giftCardRequest = (rawGCValues as? RawGiftCardValues.Params) ?: return GiftCardPaymentMethod.Failure(
            "Incorrect parameters passed into getGiftCardPaymentMethod"
        )
        return try {
            awaitApiResult { fetchGiftCard(giftCardRequest) }?.let { GiftCardPaymentMethod.Success(it) }
                ?: GiftCardPaymentMethod.Failure("Null PaymentMethod returned from api call")
        } catch (e: Exception) {
            GiftCardPaymentMethod.Failure(e.message ?: "Unknown Error")
        }
    }
}
