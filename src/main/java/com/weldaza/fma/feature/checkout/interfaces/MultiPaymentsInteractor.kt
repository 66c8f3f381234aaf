package com.weldaza.fma.feature.checkout.interfaces

import app.checkout.CartResponse
import app.checkout.PaymentValues

/**
 * The service is passed in on every call, so implementations keep none of their own.
 */
interface MultiPaymentsInteractor {
    /**
     * Handles replacing all current payment methods with a set of new ones.
     */
    suspend fun replacePaymentMethods(
        values: PaymentValues,
        apiService: CartApiService,
        currentCartResponse: CartResponse?
    ): CartResponse
}
