/*
 * Models each section of a checkout screen as a view-data variant under one sealed parent, so a
 * consumer can switch exhaustively over header, profile, service, contract, totals, payment,
 * discount, call-to-action and empty entries. Most fields default to null or empty, so a variant
 * can be built before its data is known. The three discount variants share a mutable supported
 * flag, the only var in the hierarchy.
 */
package app.checkout

import android.net.Uri
import androidx.annotation.DrawableRes
import com.weldaza.xtendbarre.R
import java.math.BigDecimal

sealed class ViewData {

    data class HeaderViewData(
        val locationName: String,
        val itemName: String,
        val staffName: String?,
        val dateTime: String,
    ) : ViewData()

    data class ProfileInformationViewData(
        val imageUri: Uri? = null,
        val userName: String? = null,
    ) : ViewData()

    data class ServiceViewData(
        val serviceDescription: String = "",
        val serviceQuantity: Int? = null,
    ) : ViewData()

    data class ContractViewData(
        val startDate: String? = null,
        val recurringAmount: String? = null,
        val dateDeducted: String? = null,
        val duration: String? = null,
        val renews: String? = null,
    ) : ViewData()

    data class TotalDueViewData(
        val grandTotal: String? = null,
        val subTotal: String? = null,
        val discountTotal: String? = null,
        val taxTotal: String? = null,
        val accountTotal: String? = null,
        val giftCardTotal: String? = null,
        val purchaseDisclaimer: Int? = null,
    ) : ViewData()

    data class PaymentMethodViewData(
        val paymentMethodId: String? = null,
        @DrawableRes
        val paymentMethodIconResource: Int? = null,
        val paymentIdentifyingLabel: String? = null,
        val noPaymentMethodAvailable: Boolean = false,
    ) : ViewData()

    // Base for discount entries; whether the discount is supported can change after creation (and counts in equality).
    abstract class DiscountViewData : ViewData() {
        abstract var supported: Boolean
    }

    /**
     * Unlike the other discount variants, the amount is a BigDecimal rather than preformatted
     * text; noPromoCodeApplied defaults to true, so a default instance means no code applied.
     */
    data class PromoCodeViewData(
        val promoCodeId: String? = null,
        val promoCodeAmount: BigDecimal? = null,
        val noPromoCodeApplied: Boolean = true,
        override var supported: Boolean = true,
    ) : DiscountViewData()

    data class AccountCreditViewData(
        val accountCreditId: String? = null,
        val accountCreditAmount: String? = null,
        val noAccountCreditApplied: Boolean = true,
        override var supported: Boolean = true,
    ) : DiscountViewData()

    data class GiftCardViewData(
        val giftCardId: String? = null,
        val giftCardAmount: String? = null,
        val noGiftCardApplied: Boolean = true,
        override var supported: Boolean = true,
    ) : DiscountViewData()

    /**
     * Defaults to the buy string resource and enabled; the resource is nullable, so a caller may
     * pass null for no label.
     */
    data class CTAViewData(
        val ctaTextResource: Int? = R.string.buy,
        val ctaEnabled: Boolean = true,
    ) : ViewData()

    /**
     * Singleton variant carrying no data, usable as a placeholder entry.
     */
    object EmptyViewData : ViewData()
}
