// Stands in for the maker's sales SDK model (com.mindbodyonline.android.api.sales, Gson-read fields): a cart as the sales API answers it.
package com.mindbodyonline.android.api.sales.model.pos.cart;

import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem;

import java.math.BigDecimal;
import java.util.Map;

public class Cart {
    public CartState state;
    public CartItem[] items = {};
    public CartPackage[] packages = {};
    public CartTotals totals = new CartTotals();
    public BigDecimal totalAppliedGiftCardBalance = BigDecimal.ZERO;
    public CartPaymentItem[] payments = {};
    /** The discount items (promo codes) applied to the cart. */
    public CartDiscountItem[] discounts = {};
    /** By payment item id: why that payment could not be processed. */
    public Map<String, PaymentProcessingFailure> paymentProcessingFailures;

    public boolean hasPaymentItems() {
        return payments != null && payments.length > 0;
    }
}
