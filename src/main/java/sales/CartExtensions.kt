package sales

import com.mindbodyonline.android.api.sales.model.pos.cart.Cart

/** Whether any of the cart's payments goes through an alternate payment provider (not a card). */
fun Cart.hasAlternatePayments(): Boolean = payments.any { it.paymentMethod?.isAlternatePayment == true }
