/*
 * Wraps the remote cart calls behind CartApiService and turns every outcome into a CartResponse
 * rather than letting it escape. Each operation first narrows its sealed input to one expected
 * subtype, returning InvalidParameters otherwise, then runs its fetch call through awaitApiResult
 * or awaitApiResponse. On a non-null result it either returns FurtherProcessingRequired or
 * re-reads the site's cart through getCurrentCart, so callers receive the fresh cart.
 * initializeCart chains deleteCart, addItemToCart and addPaymentMethod, while checkout starts the
 * order and then polls through pollStateOfCart and toCheckoutResult. Exceptions are caught per
 * method and reported as CartFailure.Error, and no state is kept between calls.
 */
package com.weldaza.fma.feature.checkout

import app.checkout.AddItemValues
import app.checkout.AddPaymentValues
import app.checkout.AddPromoValues
import app.checkout.CartFailure
import app.checkout.CartRequest
import app.checkout.CartResponse
import app.checkout.DeleteCartValues
import app.checkout.InitializeCartValues
import app.checkout.RemovePaymentMethodValues
import app.checkout.RunCheckoutValues
import app.checkout.UpdateCartValues
import com.android.volley.VolleyError
import com.weldaza.fma.feature.checkout.interfaces.CartApiService
import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.android.api.sales.model.pos.cart.CartAbandonReason
import com.mindbodyonline.android.api.sales.model.pos.cart.CartItem
import com.mindbodyonline.android.api.sales.model.pos.cart.CartState
import com.mindbodyonline.connect.utils.awaitApiResponse
import com.mindbodyonline.connect.utils.awaitApiResult
import kotlinx.coroutines.delay

class ConnectCartServiceImpl : CartApiService {

        /**
         * Maps the last polled cart to a checkout result. Finalized, Created and Creating all
         * become Empty. PaymentAuthenticationRequired becomes AuthenticationRequired. Every other
         * state becomes InvalidState, including an OrderCreated cart that is still present when
         * the poll limit runs out.
         */
        private fun toCheckoutResult(cartState: CartResponse.Success): CartResponse {
            return when (cartState.cart.state) {
                CartState.Finalized,
                CartState.Created,
                CartState.Creating -> CartResponse.Empty

                // Takes the redirect URL of the first processing failure that has one, in the
                // map's iteration order. It passes null when there are no failures or none carries
                // a URL.
                CartState.PaymentAuthenticationRequired -> CartResponse.AuthenticationRequired(
                    cartState.cart.paymentProcessingFailures?.values?.firstOrNull { it.authenticationRedirectUrl != null }
                        ?.authenticationRedirectUrl
                )

                else -> CartResponse.Failure(CartFailure.InvalidState(cartState.cart.state))
            }
        }

        /**
         * Re-fetches the current cart after checkout. A Locked or OrderCreated cart is polled again only while the
         * poll count stays under the limit. The last fetched cart is then mapped to a result.
         */
        private suspend fun pollStateOfCart(siteId: Int): CartResponse {
            var currentPollCount = 0
            // The delay is fixed and never grows. At most nine waits happen, so the polling adds
            // up to about 4.5 seconds on top of the fetch time.
            var sleep = 500L
            var checkoutResponse: CartResponse.Success?
            val maxNumPolls = 10

            val checkoutFailureState = CartResponse.Failure(CartFailure.Error("Cart is in an unknown state"))
            val checkoutLockedFailureState =
                CartResponse.Failure(CartFailure.Error("Cart is still locked after $maxNumPolls polls"))

            var result = getCurrentCart(
                CartRequest.ConnectCartRequest(
                    siteId
                )
            )

            // Any non-Success result, such as a Failure from getCurrentCart, makes this null,
            // which ends the loop.
            checkoutResponse = result as? CartResponse.Success
            // The pre-increment counts the first fetch as poll 1, so the body runs at most nine
            // times and the cart is fetched at most ten times. For example, if the cart stays
            // Locked, the count reaches 10 at the tenth check and the loop stops.
            while (++currentPollCount < maxNumPolls && (checkoutResponse?.cart?.state == CartState.Locked ||
                checkoutResponse?.cart?.state == CartState.OrderCreated)
            ) {
                delay(sleep)
                result = getCurrentCart(
                    CartRequest.ConnectCartRequest(
                        siteId
                    )
                )
                checkoutResponse = result as? CartResponse.Success
            }

            // Any fetched cart that is not Locked is mapped here, whatever the poll count. That
            // includes Finalized, PaymentAuthenticationRequired, and OrderCreated left over after
            // the limit.
            checkoutResponse?.takeIf { it.cart.state != CartState.Locked }?.let {
                return toCheckoutResult(it)
            }

            // Reached when the last fetch gave no Success or the cart was still Locked. The locked
            // message is chosen purely by whether the counter hit the limit. A failed first fetch
            // leaves the count at 1 and so yields the unknown-state failure.
            return if (currentPollCount >= maxNumPolls) {
                checkoutLockedFailureState
            } else {
                checkoutFailureState
            }
        }

        /**
         * Returns nothing. A failure of the removal call escapes as an exception and is turned
         * into a CartFailure by removePaymentMethod's catch.
         */
        @Throws(VolleyError::class)
        private suspend fun removePaymentItemCall(
            siteId: Int,
            userId: String?,
            paymentItem: String,
        ) {
            awaitApiResponse {
                fetchRemovePaymentItem(
                    siteId = siteId,
                    userId = userId,
                    paymentItem = paymentItem
                )
            }

        }

    /**
     * Only ConnectCartRequest is accepted. A non-null cart becomes Success. With
     * furtherProcessingRequired set, the fetched cart is dropped and an empty
     * FurtherProcessingRequired is returned instead. A null cart gives NullResponse and an
     * exception gives Error.
     */
    override suspend fun getCurrentCart(currentCartValues: CartRequest, furtherProcessingRequired: Boolean): CartResponse {
        var newCart: Cart?
        val cartRequest = (currentCartValues as? CartRequest.ConnectCartRequest) ?: return CartResponse.Failure(
            CartFailure.InvalidParameters("Incorrect parameters passed into getCurrentCart")
        )
        try {
            newCart = awaitApiResult {
                fetchCurrentCart(cartRequest)
            }
            newCart?.let {
                return if (furtherProcessingRequired) CartResponse.FurtherProcessingRequired() else CartResponse.Success(it)
            }
            return CartResponse.Failure(CartFailure.NullResponse("Null Cart return"))
        } catch (e: Exception) {
            return CartResponse.Failure(CartFailure.Error(e.message ?: "Unknown Error"))
        }
    }

    /**
     * With furtherProcessingRequired set, the new payment item travels back as the payload.
     * Otherwise the item is discarded and the caller gets the re-read cart for the request's site.
     */
    override suspend fun addPaymentMethod(
        addPaymentValues: AddPaymentValues,
        furtherProcessingRequired: Boolean
    ): CartResponse {
        val addPaymentRequest = (addPaymentValues as? AddPaymentValues.AddPaymentValuesWithMethod)?: return CartResponse.Failure(
            CartFailure.InvalidParameters("Incorrect parameters passed into addPaymentMethod")
        )
        var addPaymentResponse: CartPaymentItem?
        try {
            addPaymentResponse = awaitApiResult {
                fetchAddPaymentMethod(addPaymentRequest)
            }
            addPaymentResponse?.let {
                return if (furtherProcessingRequired) {
                    CartResponse.FurtherProcessingRequired(payload = it)
                } else {
                    getCurrentCart(CartRequest.ConnectCartRequest(addPaymentRequest.siteId))
                }
            }
            return CartResponse.Failure(CartFailure.NullResponse("Null CartPaymentItem returned from api call"))
        } catch (e: Exception) {
            return CartResponse.Failure(CartFailure.Error(e.message ?: "Unknown Error"))
        }
    }

    /**
     * Requires at least one of catalogItem or catalogPackage. The payment method is optional.
     */
    override suspend fun initializeCart(initializeCartValues: InitializeCartValues): CartResponse {
        val initializeCartRequest = (initializeCartValues as? InitializeCartValues.Values)?: return CartResponse.Failure(
            CartFailure.InvalidParameters("Incorrect parameters passed into addPaymentMethod")
        )
        if (initializeCartRequest.catalogItem == null && initializeCartRequest.catalogPackage == null) {
            return CartResponse.Failure(
                CartFailure.InvalidParameters("CatalogItem and CatalogPackage are both null")
            )
        } else {
            return try {
                // Clears any existing cart before adding anything. If this call throws, nothing is
                // added and the catch below reports the error.
                deleteCart(DeleteCartValues.Values(initializeCartRequest.siteId, initializeCartRequest.userId, CartAbandonReason()))

                // When a payment method follows, the add skips its cart re-read because
                // addPaymentMethod re-reads afterwards. Without a payment method, the add returns
                // the fetched cart itself.
                val itemResult = (initializeCartRequest.catalogItem)?.let { catalogItem ->
                    addItemToCart(
                        AddItemValues.Item(
                            siteId = initializeCartRequest.siteId,
                            userId = initializeCartRequest.userId,
                            catalogItem = catalogItem
                        ),
                        furtherProcessingRequired = initializeCartRequest.paymentMethod != null
                    )
                }
                // A failed item add stops the sequence. The package and payment are then never
                // attempted, and the earlier delete still stands.
                if (itemResult is CartResponse.Failure) return itemResult
                val packageResult = (initializeCartRequest.catalogPackage)?.let { catalogPackage ->
                    addItemToCart(
                        AddItemValues.Catalog(initializeCartRequest.siteId, initializeCartRequest.userId, catalogPackage),
                        furtherProcessingRequired = initializeCartRequest.paymentMethod != null
                    )
                }
                if (packageResult is CartResponse.Failure) return packageResult
                ( initializeCartRequest.paymentMethod?.let{
                    addPaymentMethod(
                        AddPaymentValues.AddPaymentValuesWithMethod(
                            initializeCartRequest.siteId,
                            initializeCartRequest.userId,
                            paymentMethod = it
                        ),
                        furtherProcessingRequired = false
                    )
                } ?: packageResult ?: itemResult ?: ( return CartResponse.Failure(
                    CartFailure.InvalidParameters("Incorrect parameters passed into addPaymentMethod")
                )))
            } catch (e: Exception) {
                CartResponse.Failure(CartFailure.Error(e.message ?: "Unknown Error"))
            }
        }
    }


    /**
     * The update call's return value only signals success. A non-null value triggers a fresh cart
     * read, and null is reported as NullResponse.
     */
    override suspend fun updateCart(
        updateCartValues: UpdateCartValues
    ): CartResponse {
        val updateCartRequest = (updateCartValues as? UpdateCartValues.UpdateCartValuesWithItem)?: return CartResponse.Failure(
            CartFailure.InvalidParameters("Incorrect parameters passed into updateCartPaymentMethod")
        )
        try {
            awaitApiResult { fetchUpdateCart(updateCartRequest) }?.let{
                return getCurrentCart(CartRequest.ConnectCartRequest(updateCartRequest.siteId))
            }
            return CartResponse.Failure(CartFailure.NullResponse("Null CartPaymentItem returned from api call"))
        } catch(e: Exception) {
            return CartResponse.Failure(CartFailure.Error(e.message ?: "Unknown Error"))
        }

    }

    /**
     * There is no null check because the removal call returns nothing. Success is assumed unless
     * it throws. The cart is re-read only when furtherProcessingRequired is false.
     */
    override suspend fun removePaymentMethod(removePaymentMethodValues: RemovePaymentMethodValues ,furtherProcessingRequired: Boolean): CartResponse {
        val removePaymentMethodRequest = (removePaymentMethodValues as? RemovePaymentMethodValues.RemovePaymentMethodValuesWithId)?: return CartResponse.Failure(
            CartFailure.InvalidParameters("Incorrect parameters passed into removePaymentMethodFromCart")
        )
        try {
            removePaymentItemCall(
                siteId = removePaymentMethodRequest.siteId,
                userId = removePaymentMethodRequest.userId,
                paymentItem = removePaymentMethodRequest.paymentItemId
            )
            return if (furtherProcessingRequired) {
                CartResponse.FurtherProcessingRequired()
            } else {
                getCurrentCart(CartRequest.ConnectCartRequest(removePaymentMethodRequest.siteId))
            }

        } catch (e: Exception) {
            return CartResponse.Failure(CartFailure.Error(e.message ?: "Unknown Error"))
        }
    }

    /**
     * The checkout call's response body is ignored. If it does not throw, the result is whatever
     * polling the cart's state yields, so a slow or failed checkout shows up through the cart
     * state rather than through this call.
     */
    override suspend fun checkout(checkoutValues: RunCheckoutValues): CartResponse {
        val checkoutRequest = (checkoutValues as? RunCheckoutValues.Values)?: return CartResponse.Failure(
            CartFailure.InvalidParameters("Incorrect parameters passed into runCheckout")
        )
        try {
            awaitApiResponse {
                fetchCheckout(checkoutRequest)
            }
            return pollStateOfCart(checkoutRequest.siteId)
        } catch (e: Exception) {
            return CartResponse.Failure(CartFailure.Error(e.message ?: "Unknown Error"))
        }
    }

    /**
     * As with updateCart, the promo call's value only gates the cart re-read. Null becomes
     * NullResponse.
     */
    override suspend fun addPromo(addPromoValues: AddPromoValues): CartResponse {
        val addPromoRequest = (addPromoValues as? AddPromoValues.Values)?: return CartResponse.Failure(
            CartFailure.InvalidParameters("Incorrect parameters passed into addPromotionalCodeToCart")
        )
        try {
            awaitApiResult {
                fetchAddPromo(addPromoRequest)
            }?.let{
                return getCurrentCart(CartRequest.ConnectCartRequest(addPromoRequest.siteId))
            }
            return CartResponse.Failure(CartFailure.NullResponse("Null CartDiscountItem returned from api call"))
        } catch (e: Exception) {
            return CartResponse.Failure(CartFailure.Error(e.message ?: "Unknown Error"))
        }
    }

    /**
     * This is not part of the interface and is used by initializeCart. Both branches work alike
     * and differ only in which fetch call adds the entry. Each branch returns
     * FurtherProcessingRequired, the re-read cart, NullResponse, or, through the catch, Error.
     */
    suspend fun addItemToCart(addItemValues: AddItemValues, furtherProcessingRequired: Boolean): CartResponse {
        var addItemResponse: CartItem?
        try {
            when (addItemValues) {
                is AddItemValues.Item -> {
                    addItemResponse = awaitApiResult {
                        fetchAddItem(addItemValues)
                    }
                    addItemResponse?.let {
                        return if (furtherProcessingRequired) {
                            CartResponse.FurtherProcessingRequired()
                        } else {
                            getCurrentCart(CartRequest.ConnectCartRequest(addItemValues.siteId))
                        }
                    }
                    return CartResponse.Failure(CartFailure.NullResponse("Null CartItem returned from api call"))
                }
                is AddItemValues.Catalog -> {
                    addItemResponse = awaitApiResult {
                        fetchAddCatalog(addItemValues)
                    }
                    addItemResponse?.let {
                        return if (furtherProcessingRequired) {
                            CartResponse.FurtherProcessingRequired()
                        } else {
                            getCurrentCart(CartRequest.ConnectCartRequest(addItemValues.siteId))
                        }
                    }
                    return CartResponse.Failure(CartFailure.NullResponse("Null CartItem returned from api call"))
                }
            }
        } catch (e: Exception) {
            return CartResponse.Failure(CartFailure.Error(e.message ?: "Unknown Error"))
        }
    }

    /**
     * Inputs that are not DeleteCartValues.Values are skipped without any call or error. Failures
     * are not caught here and reach the caller, such as initializeCart's catch.
     */
    @Throws(VolleyError::class)
    suspend fun deleteCart(deleteCartValues: DeleteCartValues) {
        (deleteCartValues as? DeleteCartValues.Values)?.let{ request ->
            awaitApiResponse { fetchDeleteCart(request) }
        }
    }
}
