// Stands in for the maker's sales SDK model (com.mindbodyonline.android.api.sales, Gson-read fields): the payment
// types a site takes and the payment methods the user can pay with there.
package com.mindbodyonline.android.api.sales.model.payments;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PaymentConfiguration implements Serializable {
    /** The payment types the site takes (CreditCard, GiftCard, Account...). */
    public String[] paymentTypes = {};
    public List<PaymentMethod> paymentMethods = new ArrayList<>();

    public void addPaymentMethod(PaymentMethod paymentMethod) {
        paymentMethods.add(paymentMethod);
    }

    /** Takes the user's billing info items (cards on file, account) of the types the site takes as payment methods. */
    public void assignBillingInfoItemIds(PaymentMethod[] billingInfo) {
        for (PaymentMethod item : billingInfo) {
            if (Arrays.asList(paymentTypes).contains(item.type)) {
                paymentMethods.add(item);
            }
        }
    }
}
