// Stands in for the maker's sales SDK model (com.mindbodyonline.android.api.sales, Gson-read fields): a way to pay (type CreditCard, GiftCard, Account...).
package com.mindbodyonline.android.api.sales.model.payments;

import java.math.BigDecimal;

public class PaymentMethod {
    public String type;
    /** The card's id, or the gift card's code. */
    public String uniqueIdentifier;
    /** What a gift card still holds. */
    public BigDecimal balance;

    public boolean isCreditCard() {
        return "CreditCard".equals(type);
    }

    public boolean isGiftCard() {
        return "GiftCard".equals(type);
    }
}
