package checkout.mapping

/** A payment of the cart as the mapper takes it: a Connect cart's payment item. */
sealed class CartPaymentItem {
    /**
     * The nested type is fully qualified because this class has the same simple name.
     */
    class Payment(val cartPayment: com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem) : CartPaymentItem()
}
