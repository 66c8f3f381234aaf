package com.weldaza.fma.model.payment

import androidx.annotation.DrawableRes
import com.weldaza.xtendbarre.R

/** How an alternate payment method (one that is not a card) shows in the checkout: its icon and its name. */
enum class PaymentMethodUIData(val type: String, @DrawableRes val iconResource: Int, val paymentType: String) {
    /**
     * type is the lookup key; paymentType is the name shown.
     */
    PAYPAL("PayPal", R.drawable.ic_payment_paypal, "PayPal"),
    APPLE_PAY("ApplePay", R.drawable.ic_payment_apple_pay, "Apple Pay"),
    GOOGLE_PAY("GooglePay", R.drawable.ic_payment_google_pay, "Google Pay");

    companion object {
        /**
         * Matches type exactly, case included; a null or unknown type gives null.
         */
        fun getPaymentMethodUIData(type: String?): PaymentMethodUIData? = entries.firstOrNull { it.type == type }
    }
}
