// Stands in for the maker's sales SDK model (com.mindbodyonline.android.api.sales, Gson-read fields): a cart's totals.
package com.mindbodyonline.android.api.sales.model.pos.cart;

import java.math.BigDecimal;

public class CartTotals {
    public BigDecimal sub;
    public BigDecimal discount;
    public BigDecimal tax;
    public BigDecimal total;
}
