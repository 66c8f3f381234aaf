/*
 * A Serializable bundle that POSSelectPaymentsActivity.createIntent carries as a single Intent
 * extra. Each of its three fields is set and read through its own accessor, and none of these
 * accessors checks its value.
 */
package com.weldaza.fma.util;

import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration;
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod;

import java.io.Serializable;
import java.util.ArrayList;

/** What the payment selection screen is handed: the payment configuration, its methods and the amounts each takes. */
public class POSCache implements Serializable {

    private PaymentConfiguration paymentConfiguration;
    /**
     * The list starts empty, but setPaymentMethods can replace it with any list, including null.
     */
    private ArrayList<PaymentMethod> paymentMethods = new ArrayList<>();
    private PaymentAmounts paymentAmounts;

    public PaymentConfiguration getPaymentConfiguration() {
        return paymentConfiguration;
    }

    public void setPaymentConfiguration(PaymentConfiguration paymentConfiguration) {
        this.paymentConfiguration = paymentConfiguration;
    }

    public ArrayList<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    /**
     * Stores the caller's list object itself, so any later change the caller makes to that list
     * shows up here.
     */
    public void setPaymentMethods(ArrayList<PaymentMethod> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    public PaymentAmounts getPaymentAmounts() {
        return paymentAmounts;
    }

    public void setPaymentAmounts(PaymentAmounts paymentAmounts) {
        this.paymentAmounts = paymentAmounts;
    }
}
