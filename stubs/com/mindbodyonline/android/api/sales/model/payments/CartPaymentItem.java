// Stands in for the maker's sales SDK model (com.mindbodyonline.android.api.sales, Gson-read fields): a payment in a cart and the amount it pays.
package com.mindbodyonline.android.api.sales.model.payments;

import java.math.BigDecimal;

public class CartPaymentItem {
    public String id;
    public PaymentMethod paymentMethod;
    public Consumption consumption = new Consumption();

    public static class Consumption {
        public BigDecimal amount;
    }
}
