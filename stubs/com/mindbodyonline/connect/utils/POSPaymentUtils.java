// Stands in for the maker's Connect SDK POSPaymentUtils (com.mindbodyonline.connect.utils): payment helpers.
package com.mindbodyonline.connect.utils;

import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem;
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod;

import java.math.BigDecimal;
import java.util.Map;
import java.util.Objects;

public final class POSPaymentUtils {

    private POSPaymentUtils() {
    }

    /** The payment method among the keys that the cart's payment item pays with (same type and identifier), or null. */
    public static PaymentMethod getMatchingPaymentMethod(Map<PaymentMethod, BigDecimal> paymentAmounts, CartPaymentItem paymentItem) {
        for (PaymentMethod method : paymentAmounts.keySet()) {
            if (Objects.equals(method.type, paymentItem.paymentMethod.type)
                    && Objects.equals(method.uniqueIdentifier, paymentItem.paymentMethod.uniqueIdentifier)) {
                return method;
            }
        }
        return null;
    }
}
