package checkout

import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod

/** A gift card code to look up in the site's wallet. */
sealed class RawGiftCardValues {
    /**
     * The lookup takes a code together with the site whose wallet is searched.
     */
    data class Params(val code: String, val siteId: Int) : RawGiftCardValues()
}

/** The gift card found for a code, as a payment method, or why none was. */
sealed class GiftCardPaymentMethod {
    data class Success(val paymentMethod: PaymentMethod) : GiftCardPaymentMethod()
    /**
     * A failure carries only a message, never a payment method.
     */
    data class Failure(val message: String) : GiftCardPaymentMethod()
}
