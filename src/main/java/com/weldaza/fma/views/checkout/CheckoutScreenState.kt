package com.weldaza.fma.views.checkout

import app.checkout.ViewData
import com.weldaza.xtendbarre.R
import java.math.BigDecimal

data class CheckoutScreenState(
    val header: ViewData.HeaderViewData = ViewData.HeaderViewData(
        title = "",
        status = "",
        instructor = "",
        dateAndTime = ""
    ),
    val paymentMethod: ViewData.PaymentMethodViewData = ViewData.PaymentMethodViewData(),
    val accountCredit: ViewData.AccountCreditViewData = ViewData.AccountCreditViewData(),
    val giftCard: ViewData.GiftCardViewData = ViewData.GiftCardViewData(),
    val promoCode: ViewData.PromoCodeViewData = ViewData.PromoCodeViewData(),
    val orderTotal: ViewData.TotalDueViewData = ViewData.TotalDueViewData(),
    val cta: ViewData.CtaViewData = ViewData.CtaViewData(),
    val contract: ViewData.ContractViewData = ViewData.ContractViewData(),
    val service: ViewData.ServiceViewData = ViewData.ServiceViewData(serviceDescription = ""),
    val profileInfo: ViewData.ProfileInformationViewData = ViewData.ProfileInformationViewData(),
    val loading: Boolean = true
) {
    companion object {
        val previewState = CheckoutScreenState(
            header = ViewData.HeaderViewData(
                title = "Baseball Academy - TB Demo",
                status = "Can Cancel",
                instructor = "with Sam Taylor",
                dateAndTime = "6:00 AM - 6:10 AM PDT | Mon Sep 30"
            ),
            service = ViewData.ServiceViewData(
                serviceDescription = "Early Bird Test",
                serviceQuantity = 2
            ),
            paymentMethod = ViewData.PaymentMethodViewData(
                selectedPaymentMethod = "Visa",
                billingInformation = null,
                lastFourCreditCard = "1111"
            ),
            promoCode = ViewData.PromoCodeViewData(
                promoCodeId = "123",
                promoCodeDiscount = BigDecimal.TEN,
                false
            ).apply { applied = true },
            giftCard = ViewData.GiftCardViewData(
                giftCardId = "123",
                giftCardCredit = "$100.00",
                false
            ).apply { applied = true },
            accountCredit = ViewData.AccountCreditViewData(
                accountCredit = "$10 credit",
                accountCreditDue = "($10.00)",
                false
            ).apply { applied = true },
            orderTotal = ViewData.TotalDueViewData(
                totalDue = "16.40",
                itemPrice = "$120.00",
                taxes = "$5.00",
                promoCodeTaxes = "$1.40",
                promoCodeCredit = "0.00",
                giftCardTaxes = "$100.00",
                orderTotalDescription = R.string.pos_checkout_micro
            ),
            profileInfo = ViewData.ProfileInformationViewData(
                mbProfileImageUrl = null,
                stringProfileName = "John Doe"
            ),
            cta = ViewData.CtaViewData(),
            loading = false,
        )

        private val previewContract = ContractState(
            R.string.pos_checkout_micro,
            R.string.buy,
            true
        )
    }
}
