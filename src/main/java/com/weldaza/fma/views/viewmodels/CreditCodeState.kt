/*
 * Values for the checkout's credit and code section: a code entered or submitted, an account
 * credit chosen, edit or remove actions for promo code, gift card, account credit and payment
 * method, and finishing actions such as done, cancel, skip, confirm and the call to action.
 */
package com.weldaza.fma.views.viewmodels

sealed class CreditCodeState {
    /**
     * Only CodeEntered, CodeSubmitted and AccountCreditSelected carry data; every other case is a
     * singleton.
     */
    class CodeEntered(val codeInputted : String) : CreditCodeState()
    object Done : CreditCodeState()
    object Cancelled : CreditCodeState()
    object Skipped : CreditCodeState()
    object Confirmed : CreditCodeState()
    class CodeSubmitted(val codeInputted: String) : CreditCodeState()
    class AccountCreditSelected(val accountCreditId: String) : CreditCodeState()
    object PromoCodeEdit : CreditCodeState()
    object PromoCodeRemove : CreditCodeState()
    object GiftCardEdit : CreditCodeState()
    object GiftCardRemove : CreditCodeState()
    object AccountCreditEdit : CreditCodeState()
    object AccountCreditRemove : CreditCodeState()
    object PaymentMethodEdit : CreditCodeState()
    object CtaClick : CreditCodeState()
}
