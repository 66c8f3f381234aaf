// Stands in for the maker's sales SDK model (com.mindbodyonline.android.api.sales, Gson-read fields): what a cart line's price is reduced by.
package com.mindbodyonline.android.api.sales.model.pos.cart;

import java.math.BigDecimal;

public class CartItemPricing {
    public CartItemDiscount[] discounts = {};

    /** The part of a discount item (a promo code) taken off this line. */
    public static class CartItemDiscount {
        public String cartDiscountItemId;
        public BigDecimal amount;
    }
}
