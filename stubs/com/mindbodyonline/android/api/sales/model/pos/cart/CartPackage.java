// Stands in for the maker's sales SDK model (com.mindbodyonline.android.api.sales, Gson-read fields): a catalog package in a cart (its line answers as a cart item).
package com.mindbodyonline.android.api.sales.model.pos.cart;

import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage;

public class CartPackage extends CartItem {
    public CatalogPackage catalogPackage;
}
