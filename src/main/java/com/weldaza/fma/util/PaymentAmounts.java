/*
 * Holds a fixed total and a map of amounts keyed by each method's uniqueIdentifier, which keeps
 * insertion order. Setting a method again replaces its amount, and getAmount returns null for a
 * method that was never set.
 */
package com.weldaza.fma.util;

import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/** The amount of a total that each payment method (known by its identifier) takes. */
public class PaymentAmounts implements Serializable {

    private final BigDecimal total;
    private final Map<String, BigDecimal> amounts = new LinkedHashMap<>();

    public PaymentAmounts(BigDecimal total) {
        this.total = total;
    }

    public BigDecimal getTotal() {
        return total;
    }

    /**
     * Two methods with the same uniqueIdentifier share one entry in the map.
     */
    public void setAmount(PaymentMethod paymentMethod, BigDecimal amount) {
        amounts.put(paymentMethod.uniqueIdentifier, amount);
    }

    public BigDecimal getAmount(PaymentMethod paymentMethod) {
        return amounts.get(paymentMethod.uniqueIdentifier);
    }
}
