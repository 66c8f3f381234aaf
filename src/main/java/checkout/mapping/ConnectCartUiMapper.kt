/*
 * Maps the CONNECT service's cart and payment responses into the checkout screen's view data. Each
 * builder returns a blank or default view object when its input is not the expected variant or
 * lacks the data it needs, so a failed load still yields something to render. The header comes
 * from the launch class object, and the summary, discount and totals read the cart. The applied
 * promotion's per-item discounts are summed twice: once for the promo flag and once for the
 * account total. Zero or missing money amounts become null.
 */
package checkout.mapping

import android.content.Context
import com.weldaza.fma.Application
import com.weldaza.fma.feature.checkout.CartServiceType
import com.weldaza.fma.model.payment.PaymentMethodUIData
import com.weldaza.fma.views.viewmodels.InitialValues
import com.weldaza.xtendbarre.R
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.connect.utils.POSPaymentUtils
import com.mindbodyonline.domain.ClassTypeObject
import app.checkout.CartResponse
import app.checkout.ViewData
import java.math.BigDecimal
import sales.hasAlternatePayments

class ConnectCartUiMapper : CartUiMapper {

    override fun getServiceType(): CartServiceType {
        return CartServiceType.CONNECT
    }

    override fun createHeader(
        initialValues: InitialValues,
        context: Context,
    ): ViewData.HeaderViewData {
        // Without a class object, all four header fields become empty strings rather than null.
        return initialValues.classTypeObject?.let { cto ->
            ViewData.HeaderViewData(
                locationName = cto.location.studioName,
                itemName = cto.name,
                staffName = cto.staff.fullName,
                dateTime = classSubtitle(cto, context)
            )
        } ?: ViewData.HeaderViewData("", "", "", "")
    }

    override fun createSummary(cartResponseType: CartResponse): ViewData.ServiceViewData {
        // A non-success response and a success with a null cart both yield a summary with an empty
        // name.
        return (cartResponseType as? CartResponse.Success)?.cart?.let { cart ->
            ViewData.ServiceViewData(
                itemName(cart),
                itemCount(cart)
            )
        } ?: ViewData.ServiceViewData("")
    }

    override fun createPaymentItem(cartPaymentItem: CartPaymentItem): ViewData.PaymentMethodViewData {
        return (cartPaymentItem as? CartPaymentItem.Payment)?.let { payment ->
            val context = Application.instance.context
            val connectPayment = payment.cartPayment
            // Only alternate payment methods are looked up by type. Cards, and alternate types
            // with no UI data, leave this null, so the icon and label fall back to card type and
            // last four digits.
            val connectUIPaymentMethod: PaymentMethodUIData? =
                (connectPayment.paymentMethod.takeIf { it.isAlternatePayment })?.let { altPayment ->
                    PaymentMethodUIData.getPaymentMethodUIData(altPayment.type)
                }

            ViewData.PaymentMethodViewData(
                paymentMethodId = connectPayment.id,
                paymentMethodIconResource = connectUIPaymentMethod?.iconResource
                    ?: POSPaymentUtils.getCardIconResource(
                        POSPaymentUtils.getCardType(connectPayment.paymentMethod),
                        context
                    ),
                paymentIdentifyingLabel = connectUIPaymentMethod?.paymentType
                    ?: context.getString(
                        R.string.pos_card_format,
                        connectPayment.paymentMethod.cardLastFour
                    )
            )
        } ?: ViewData.PaymentMethodViewData()
    }

    override fun createDiscount(cartResponseType: CartResponse): ViewData.PromoCodeViewData {
        return (cartResponseType as? CartResponse.Success)?.let { data ->
            val cart = data.cart
            val appliedPromo = POSPaymentUtils.getAppliedDiscountItem(cart)
            val discountAmount = appliedPromo?.let { promotion ->
                var amount = BigDecimal.ZERO
                // Adds every item discount whose cartDiscountItemId matches the applied promotion.
                // For example, discounts of 2.50 and 1.00 tied to it give 3.50, and discounts tied
                // to other ids are ignored. Items lacking pricing or discounts are skipped, and
                // with no applied promotion the sum stays ZERO.
                cart.items.forEach { cartItem ->
                    cartItem.pricing?.discounts?.forEach { cartItemDiscount ->
                        if (cartItemDiscount.cartDiscountItemId == promotion.id) {
                            amount = amount.add(cartItemDiscount.amount)
                        }
                    }
                }
                amount
            } ?: BigDecimal.ZERO

            ViewData.PromoCodeViewData(
                promoCodeId = appliedPromo?.id,
                noPromoCodeApplied = discountAmount == BigDecimal.ZERO
            )
        } ?: ViewData.PromoCodeViewData()
    }

    override fun createTotals(cartResponseType: CartResponse): ViewData.TotalDueViewData {
        return (cartResponseType as? CartResponse.Success)?.let { data ->
            data.cart?.let { cart ->
                val format = POSPaymentUtils.getCurrencyFormat()

                // Each amount is formatted with the shared currency format only when nonzero.
                ViewData.TotalDueViewData(
                    grandTotal = nullIfZero(cart.totals.total)?.let { format.format(it) },
                    subTotal = nullIfZero(cart.totals.sub)?.let { format.format(it) },
                    discountTotal = nullIfZero(cart.totals.discount)?.let { format.format(it) },
                    taxTotal = nullIfZero(cart.totals.tax)?.let { format.format(it) },
                    accountTotal = nullIfZero(promoAmount(cart))?.let { format.format(it) },
                    giftCardTotal = nullIfZero(cart.totalAppliedGiftCardBalance)?.let { format.format(it) },
                    purchaseDisclaimer = if (cart.totals.total == null || cart.totals.total.compareTo(
                            BigDecimal.ZERO
                        ) == 0
                    ) {
                        // A missing or zero total shows no disclaimer. Otherwise, carts with
                        // alternate payments get their own disclaimer ahead of the standard one.
                        null
                    } else if (cart.hasAlternatePayments()) {
                        R.string.pos_checkout_alternate_disclaimer
                    } else {
                        R.string.pos_checkout_micro
                    }
                )
            }
        } ?: ViewData.TotalDueViewData()
    }

    /**
     * Returns null for package purchases and single-item carts, so a count appears only for two or
     * more items; for example, 3 items give 3 and 1 item gives null.
     */
    private fun itemCount(cart: Cart): Int? {
        return if (POSPaymentUtils.isPackagePurchase(cart)) {
            null
        } else {
            val itemCount = cart.items.size
            if (itemCount > 1) itemCount else null
        }
    }

    /**
     * Uses the first package's catalog name for package purchases that have packages, else the
     * first item's name, and a null name becomes an empty string. The item branch expects at least
     * one item.
     */
    private fun itemName(cart: Cart): String {
        return if (POSPaymentUtils.isPackagePurchase(cart) && cart.packages.size > 0) {
            cart.packages.first().catalogPackage?.name
        } else {
            cart.items.first().item?.name
        } ?: ""
    }

    /**
     * Produces "<time> | <date>", where the time part is the start–end range, or the to-be-decided
     * text for TBD classes.
     */
    private fun classSubtitle(classTypeObject: ClassTypeObject, context: Context): String {
        return StringBuilder().apply {
            append(
                if (classTypeObject.isClassTimeTBD) {
                    context.getString(R.string.enrollment_time_tbd)
                } else {
                    datetime.DateFormatUtils.formatTimeRange(classTypeObject.startDateTime, classTypeObject.endDateTime)
                }
            )
            append(" | ")
            append(
                datetime.DateFormatUtils.formatDate(
                    classTypeObject.startDateTime,
                    datetime.DateFormats.dateFormat()
                )
            )
        }.toString()
    }

    /**
     * The same applied-promotion sum that createDiscount computes, here feeding the account total.
     */
    private fun promoAmount(cart: Cart): BigDecimal {
        var promoAmount = BigDecimal.ZERO
        POSPaymentUtils.getAppliedDiscountItem(cart)?.let { promotion ->
            cart.items.forEach { cartItem ->
                cartItem.pricing.discounts.filter { cartItemDiscount ->
                    cartItemDiscount.cartDiscountItemId == promotion.id
                }.map { cartItemDiscount ->
                    promoAmount = promoAmount.add(cartItemDiscount.amount)
                }
            }
        }
        return promoAmount
    }

    private fun nullIfZero(value: BigDecimal?): BigDecimal? {
        // compareTo ignores scale, so 0.00 also counts as zero and returns null.
        return if (value == null || value.compareTo(BigDecimal.ZERO) == 0) null else value
    }
}
