/*
 * Each function wraps one MBSalesApi callback call in an ApiCall, typed by what the success
 * callback delivers. Most take a values object and pass its site and user ids on with the call's
 * own payload. For example, fetchGiftCard is the lookup that ConnectWalletApiService awaits
 * through awaitApiResult.
 */
package com.weldaza.fma.feature.checkout

import app.checkout.AddItemValues
import app.checkout.AddPaymentValues
import app.checkout.AddPromoValues
import app.checkout.CartRequest
import app.checkout.DeleteCartValues
import app.checkout.RunCheckoutValues
import app.checkout.UpdateCartValues
import checkout.RawGiftCardValues
import com.mindbodyonline.android.api.sales.MBSalesApi
import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.android.api.sales.model.pos.cart.CartDiscountItem
import com.mindbodyonline.android.api.sales.model.pos.cart.CartItem
import com.mindbodyonline.connect.utils.ApiCall

// The sales API calls that the Connect services await (awaitApiResult / awaitApiResponse).

fun fetchCurrentCart(request: CartRequest.ConnectCartRequest) = ApiCall<Cart> { onSuccess, onError ->
    MBSalesApi.getCart(request.siteId, onSuccess, onError)
}

/**
 * Adds a single catalog item to the user's cart at the site; success yields the new cart item.
 */
fun fetchAddItem(values: AddItemValues.Item) = ApiCall<CartItem> { onSuccess, onError ->
    MBSalesApi.addItemToCart(values.siteId, values.userId, values.catalogItem, onSuccess, onError)
}

/**
 * Adds a catalog package rather than a single item; this also yields a CartItem.
 */
fun fetchAddCatalog(values: AddItemValues.Catalog) = ApiCall<CartItem> { onSuccess, onError ->
    MBSalesApi.addPackageToCart(values.siteId, values.userId, values.catalogPackage, onSuccess, onError)
}

/**
 * Attaches the given payment method to the cart; success yields the cart's new payment item.
 */
fun fetchAddPaymentMethod(values: AddPaymentValues.AddPaymentValuesWithMethod) = ApiCall<CartPaymentItem> { onSuccess, onError ->
    MBSalesApi.addPaymentToCart(values.siteId, values.userId, values.paymentMethod, onSuccess, onError)
}

/**
 * Updates one payment item of the cart, not its items, and success yields that payment item.
 */
fun fetchUpdateCart(values: UpdateCartValues.UpdateCartValuesWithItem) = ApiCall<CartPaymentItem> { onSuccess, onError ->
    MBSalesApi.updatePaymentItem(values.siteId, values.userId, values.paymentItem, onSuccess, onError)
}

/**
 * Takes raw ids rather than a values object; userId may be null and success carries nothing.
 */
fun fetchRemovePaymentItem(siteId: Int, userId: String?, paymentItem: String) = ApiCall<Unit> { onSuccess, onError ->
    MBSalesApi.removePaymentItem(siteId, userId, paymentItem, onSuccess, onError)
}

/**
 * Applies a promo code; success yields the discount line it added to the cart.
 */
fun fetchAddPromo(values: AddPromoValues.Values) = ApiCall<CartDiscountItem> { onSuccess, onError ->
    MBSalesApi.addPromoCode(values.siteId, values.userId, values.promoCode, onSuccess, onError)
}

/**
 * Runs the checkout, sending scaRedirectUrl with the call; success carries no data.
 */
fun fetchCheckout(values: RunCheckoutValues.Values) = ApiCall<Unit> { onSuccess, onError ->
    MBSalesApi.checkout(values.siteId, values.userId, values.scaRedirectUrl, onSuccess, onError)
}

/**
 * Deletes the cart and sends the abandon reason along with the request.
 */
fun fetchDeleteCart(values: DeleteCartValues.Values) = ApiCall<Unit> { onSuccess, onError ->
    MBSalesApi.deleteCart(values.siteId, values.userId, values.abandonReason, onSuccess, onError)
}

/**
 * Looks up a gift card by site and code alone, with no user id, and yields it as a PaymentMethod.
 */
fun fetchGiftCard(values: RawGiftCardValues.Params) = ApiCall<PaymentMethod> { onSuccess, onError ->
    MBSalesApi.getGiftCard(values.siteId, values.code, onSuccess, onError)
}
