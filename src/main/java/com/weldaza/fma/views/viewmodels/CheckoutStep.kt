/*
 * Steps a checkout flow can be in: payment method needed, failure, dismissed, loading, or a
 * redirect to an authentication URL.
 */
package com.weldaza.fma.views.viewmodels

import app.checkout.CartResponse

sealed interface CheckoutStep{
    class NeedPaymentMethod(val needPaymentMethod : Boolean = true) : CheckoutStep
    /**
     * The failure is private, so code outside this class cannot read it.
     */
    class ErrorState(private val error : CartResponse.Failure) : CheckoutStep
    object Dismissed : CheckoutStep
    class Loading : CheckoutStep
    class AuthenticationRedirect(val authenticationRedirectUrl: String) : CheckoutStep
}
