/*
 * Argument bundles for cart calls, one sealed type per call so that each call takes only its own
 * shape. Every bundle names the site by an Int id. Most name the user by a nullable String, while
 * the payment replacement names a client instead.
 */
package app.checkout

import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.cart.CartAbandonReason
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage
import java.math.BigDecimal

sealed class InitializeCartValues {
    /**
     * Item, package and payment method are all nullable, so this one type covers starting a cart
     * with any mix of them.
     */
    data class Values(
        val siteId: Int,
        val userId: String?,
        val catalogItem: CatalogItem?,
        val catalogPackage: CatalogPackage?,
        val paymentMethod: PaymentMethod?,
    ) : InitializeCartValues()
}

/**
 * Item adds a single CatalogItem and Catalog adds a CatalogPackage; a when over AddItemValues must
 * handle both.
 */
sealed class AddItemValues {
    data class Item(val siteId: Int, val userId: String?, val catalogItem: CatalogItem) : AddItemValues()
    data class Catalog(val siteId: Int, val userId: String?, val catalogPackage: CatalogPackage) : AddItemValues()
}

sealed class AddPaymentValues {
    data class AddPaymentValuesWithMethod(val siteId: Int, val userId: String?, val paymentMethod: PaymentMethod) : AddPaymentValues()
}

sealed class UpdateCartValues {
    data class UpdateCartValuesWithItem(val siteId: Int, val userId: String?, val paymentItem: CartPaymentItem) : UpdateCartValues()
}

sealed class RemovePaymentMethodValues {
    /**
     * The payment item is named by its String id, not by the item object that
     * UpdateCartValuesWithItem carries.
     */
    data class RemovePaymentMethodValuesWithId(val siteId: Int, val userId: String?, val paymentItemId: String) : RemovePaymentMethodValues()
}

/**
 * Map keys make each payment method appear at most once.
 */
sealed class PaymentValues {
    /** The payments the cart should have, each with the amount it pays. */
    data class ReplacePaymentValues(
        val siteId: Int,
        val clientId: String?,
        val paymentAmounts: Map<PaymentMethod, BigDecimal>,
    ) : PaymentValues()
}

sealed class AddPromoValues {
    data class Values(val siteId: Int, val userId: String?, val promoCode: String) : AddPromoValues()
}

sealed class RunCheckoutValues {
    /**
     * The redirect URL is a non-null String, unlike the user id.
     */
    data class Values(val siteId: Int, val userId: String?, val scaRedirectUrl: String) : RunCheckoutValues()
}

sealed class DeleteCartValues {
    data class Values(val siteId: Int, val userId: String?, val abandonReason: CartAbandonReason) : DeleteCartValues()
}
