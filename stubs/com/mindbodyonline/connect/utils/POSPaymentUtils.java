// Stands in for the maker's Connect SDK POSPaymentUtils (com.mindbodyonline.connect.utils): payment helpers.
package com.mindbodyonline.connect.utils;

import android.content.Context;

import com.android.volley.VolleyError;
import com.mindbodyonline.android.api.sales.MBSalesApi;
import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem;
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration;
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod;
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart;
import com.mindbodyonline.android.api.sales.model.pos.cart.CartDiscountItem;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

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

    /** Asks the sales API for the site's payment configuration. */
    public static void getPaymentConfiguration(int siteId, Function1<? super PaymentConfiguration, Unit> onSuccess,
                                               Function1<? super VolleyError, Unit> onError) {
        MBSalesApi.INSTANCE.getPaymentConfiguration(siteId, onSuccess, onError);
    }

    /** The payment method with the identifier among the given ones, else among the configuration's, or null. */
    public static PaymentMethod findPaymentMethod(List<PaymentMethod> paymentMethods, PaymentConfiguration configuration,
                                                  String uniqueIdentifier) {
        for (List<PaymentMethod> methods : Arrays.asList(paymentMethods, configuration.paymentMethods)) {
            for (PaymentMethod method : methods) {
                if (uniqueIdentifier.equals(method.uniqueIdentifier)) {
                    return method;
                }
            }
        }
        return null;
    }

    public static final class Comparison {
        /** The order payments are used in: gift cards first, then account credit, then cards and the rest. */
        public static final Comparator<PaymentMethod> PRIORITY =
                Comparator.comparingInt(method -> method.isGiftCard() ? 0 : method.isAccount() ? 1 : 2);

        private Comparison() {
        }
    }

    public enum CardType { VISA, MASTERCARD, AMEX, DISCOVER, GENERIC }

    public static CardType getCardType(PaymentMethod paymentMethod) {
        for (CardType type : CardType.values()) {
            if (type.name().equalsIgnoreCase(paymentMethod.cardType)) {
                return type;
            }
        }
        return CardType.GENERIC;
    }

    /** The app's drawable ic_card_visa, ic_card_mastercard... for the card type. */
    public static int getCardIconResource(CardType cardType, Context context) {
        return context.getResources().getIdentifier(
                "ic_card_" + cardType.name().toLowerCase(Locale.ROOT), "drawable", context.getPackageName());
    }

    /** The discount item (promo code) applied to the cart, or null. */
    public static CartDiscountItem getAppliedDiscountItem(Cart cart) {
        return cart.discounts.length > 0 ? cart.discounts[0] : null;
    }

    public static NumberFormat getCurrencyFormat() {
        return NumberFormat.getCurrencyInstance();
    }

    public static boolean isPackagePurchase(Cart cart) {
        return cart.packages.length > 0;
    }
}
