// Stands in for the maker's sales SDK model (com.mindbodyonline.android.api.sales, Gson-read fields): a way to pay (type CreditCard, GiftCard, Account...).
package com.mindbodyonline.android.api.sales.model.payments;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

public class PaymentMethod implements Serializable {
    /** The types of alternate payments (paid through their own provider, not a card). */
    private static final List<String> ALTERNATE_PAYMENT_TYPES = Arrays.asList("PayPal", "ApplePay", "GooglePay");

    public String type;
    /** The card's id, or the gift card's code. */
    public String uniqueIdentifier;
    /** What a gift card or the account still holds. */
    public BigDecimal balance;
    /** A card's brand (Visa, Mastercard, Amex, Discover) and the last four digits of its number. */
    public String cardType;
    public String cardLastFour;

    public boolean isCreditCard() {
        return "CreditCard".equals(type);
    }

    public boolean isGiftCard() {
        return "GiftCard".equals(type);
    }

    public boolean isAccount() {
        return "Account".equals(type);
    }

    public boolean isAlternatePayment() {
        return ALTERNATE_PAYMENT_TYPES.contains(type);
    }
}
