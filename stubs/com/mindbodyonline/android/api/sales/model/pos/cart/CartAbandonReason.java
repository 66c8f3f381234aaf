// Stands in for the maker's sales SDK model (com.mindbodyonline.android.api.sales, Gson-read fields): why a cart is deleted.
package com.mindbodyonline.android.api.sales.model.pos.cart;

public class CartAbandonReason {
}
