// Stands in for the maker's sales SDK model (com.mindbodyonline.android.api.sales, Gson-read fields): why a cart's payment was not processed.
package com.mindbodyonline.android.api.sales.model.pos.cart;

public class PaymentProcessingFailure {
    public String authenticationRedirectUrl;
}
