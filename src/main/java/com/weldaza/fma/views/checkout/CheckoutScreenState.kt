/*
 * Holds every section of the checkout screen in one immutable state, with each section defaulting
 * to an empty view-data value and loading starting true until data arrives. The update extension
 * replaces one section at a time: it matches the runtime type of the incoming ViewData, copies the
 * state with that section swapped, and returns the same instance for any other type. A fully
 * populated sample state with loading false is kept on the companion for previews.
 */
package com.weldaza.fma.views.checkout

import app.checkout.ViewData
import com.weldaza.xtendbarre.R
import java.math.BigDecimal

/**
 * As a data class it gets copy and structural equality, so update builds new states without
 * mutating old ones, and two states with equal sections compare equal.
 */
data class CheckoutScreenState(
    val header: ViewData.HeaderViewData = ViewData.HeaderViewData(
        locationName = "",
        itemName = "",
        staffName = "",
        dateTime = ""
    ),
    val paymentMethod: ViewData.PaymentMethodViewData = ViewData.PaymentMethodViewData(),
    val accountCredit: ViewData.AccountCreditViewData = ViewData.AccountCreditViewData(),
    val giftCard: ViewData.GiftCardViewData = ViewData.GiftCardViewData(),
    val promoCode: ViewData.PromoCodeViewData = ViewData.PromoCodeViewData(),
    val orderTotal: ViewData.TotalDueViewData = ViewData.TotalDueViewData(),
    val cta: ViewData.CTAViewData = ViewData.CTAViewData(),
    val contract: ViewData.ContractViewData = ViewData.ContractViewData(),
    val service: ViewData.ServiceViewData = ViewData.ServiceViewData(serviceDescription = ""),
    val profileInfo: ViewData.ProfileInformationViewData = ViewData.ProfileInformationViewData(),
    val loading: Boolean = true
) {
    companion object {
        /**
         * The totals add up: subtotal $120.00 minus discount $5.00 plus tax $1.40 gives $116.40,
         * and the $100.00 gift card brings the grand total to 16.40, with 0.00 from account
         * credit. Promo code, gift card and account credit set supported to true through apply
         * after construction, since it is not passed to their constructors here. Loading is false
         * so that content is shown instead of a loading state.
         */
        val previewState = CheckoutScreenState(
            header = ViewData.HeaderViewData(
                itemName = "Baseball Academy - TB Demo",
                locationName = "Can Cancel",
                staffName = "with Sam Taylor",
                dateTime = "6:00 AM - 6:10 AM PDT | Mon Sep 30"
            ),
            service = ViewData.ServiceViewData(
                serviceDescription = "Early Bird Test",
                serviceQuantity = 2
            ),
            paymentMethod = ViewData.PaymentMethodViewData(
                paymentMethodId = "Visa",
                paymentMethodIconResource = null,
                paymentIdentifyingLabel = "1111"
            ),
            promoCode = ViewData.PromoCodeViewData(
                promoCodeId = "123",
                promoCodeAmount = BigDecimal.TEN,
                false
            ).apply { supported = true },
            giftCard = ViewData.GiftCardViewData(
                giftCardId = "123",
                giftCardAmount = "$100.00",
                false
            ).apply { supported = true },
            accountCredit = ViewData.AccountCreditViewData(
                accountCreditId = "$10 credit",
                accountCreditAmount = "($10.00)",
                false
            ).apply { supported = true },
            orderTotal = ViewData.TotalDueViewData(
                grandTotal = "16.40",
                subTotal = "$120.00",
                discountTotal = "$5.00",
                taxTotal = "$1.40",
                accountTotal = "0.00",
                giftCardTotal = "$100.00",
                purchaseDisclaimer = R.string.pos_checkout_micro
            ),
            profileInfo = ViewData.ProfileInformationViewData(
                imageUri = null,
                userName = "John Doe"
            ),
            cta = ViewData.CTAViewData(),
            loading = false,
        )

        private val previewContract = CtaModel(
            R.string.pos_checkout_micro,
            R.string.buy,
            true
        )
    }
}

/** The state with the part [data] stands for replaced by it. */
fun CheckoutScreenState.update(data: ViewData): CheckoutScreenState = when (data) {
    is ViewData.HeaderViewData -> copy(header = data)
    is ViewData.ProfileInformationViewData -> copy(profileInfo = data)
    is ViewData.ServiceViewData -> copy(service = data)
    is ViewData.ContractViewData -> copy(contract = data)
    is ViewData.TotalDueViewData -> copy(orderTotal = data)
    is ViewData.PaymentMethodViewData -> copy(paymentMethod = data)
    is ViewData.PromoCodeViewData -> copy(promoCode = data)
    is ViewData.AccountCreditViewData -> copy(accountCredit = data)
    is ViewData.GiftCardViewData -> copy(giftCard = data)
    is ViewData.CTAViewData -> copy(cta = data)
    else -> this
}
