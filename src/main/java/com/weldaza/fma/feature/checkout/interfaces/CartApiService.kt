/*
 * Declares the suspending cart operations (fetch, initialize, update, add or remove payment
 * methods, apply a promo and run checkout), each returning a CartResponse.
 */
package com.weldaza.fma.feature.checkout.interfaces

import app.checkout.AddPaymentValues
import app.checkout.AddPromoValues
import app.checkout.CartRequest
import app.checkout.CartResponse
import app.checkout.InitializeCartValues
import app.checkout.RemovePaymentMethodValues
import app.checkout.RunCheckoutValues
import app.checkout.UpdateCartValues

interface CartApiService {

    /**
     * Three calls take furtherProcessingRequired, defaulting to false.
     * ConnectMultiPaymentsInteractor passes true when adding a payment method and then reads a
     * CartPaymentItem from the payload of a FurtherProcessingRequired response.
     */
    suspend fun getCurrentCart(
        currentCartValues: CartRequest,
        furtherProcessingRequired: Boolean = false
    ): CartResponse

    suspend fun addPaymentMethod(
        addPaymentValues: AddPaymentValues,
        furtherProcessingRequired: Boolean = false
    ): CartResponse

    suspend fun initializeCart(
        initializeCartValues: InitializeCartValues
    ): CartResponse

    suspend fun updateCart(
        updateCartValues: UpdateCartValues
    ): CartResponse

    suspend fun removePaymentMethod(
        removePaymentMethodValues: RemovePaymentMethodValues,
        furtherProcessingRequired: Boolean = false
    ): CartResponse

    suspend fun checkout(
        checkoutValues: RunCheckoutValues
    ): CartResponse

    suspend fun addPromo(
        addPromoValues: AddPromoValues
    ): CartResponse
}
