// Stands in for the maker's sales SDK model (com.mindbodyonline.android.api.sales, Gson-read fields): a promo code applied to a cart.
package com.mindbodyonline.android.api.sales.model.pos.cart;

public class CartDiscountItem {
    public String id;
}
