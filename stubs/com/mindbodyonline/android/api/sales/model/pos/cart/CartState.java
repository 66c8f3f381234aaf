// Stands in for the maker's sales SDK model (com.mindbodyonline.android.api.sales, Gson-read fields): the states of a cart.
package com.mindbodyonline.android.api.sales.model.pos.cart;

public enum CartState {
    Creating, Created, Locked, PaymentAuthenticationRequired, OrderCreated, Finalized
}
