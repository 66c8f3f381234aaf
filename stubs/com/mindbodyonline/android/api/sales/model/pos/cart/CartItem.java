// Stands in for the maker's sales SDK model (com.mindbodyonline.android.api.sales, Gson-read fields): a catalog item in a cart.
package com.mindbodyonline.android.api.sales.model.pos.cart;

import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem;

public class CartItem {
    public String id;
    public CatalogItem item;
    public CartItemPricing pricing = new CartItemPricing();
}
