// Stands in for the maker's sales server (not to be had): an in-process server keeping carts per site and user;
// every answer is computed from its state and its SalesData. A request it refuses throws Refused.
package salesserver

import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.android.api.sales.model.pos.cart.CartDiscountItem
import com.mindbodyonline.android.api.sales.model.pos.cart.CartItem
import com.mindbodyonline.android.api.sales.model.pos.cart.CartItemPricing
import com.mindbodyonline.android.api.sales.model.pos.cart.CartPackage
import com.mindbodyonline.android.api.sales.model.pos.cart.CartState
import com.mindbodyonline.android.api.sales.model.pos.cart.CartTotals
import com.mindbodyonline.android.api.sales.model.pos.cart.PaymentProcessingFailure
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.URLEncoder

class SalesServer(private val data: SalesData = SalesData()) {

    class Refused(message: String) : Exception(message)

    private class Line(val item: CartItem, val price: BigDecimal)
    private class Payment(val id: String, val method: PaymentMethod, var amount: BigDecimal?)
    private class StoredCart {
        var state = CartState.Created
        var orderReads = 0
        val lines = mutableListOf<Line>()
        var promoCode: String? = null
        val payments = mutableListOf<Payment>()
        val redirectUrls = mutableMapOf<String, String>()
    }

    private val carts = HashMap<Pair<Int, String>, StoredCart>()
    private val giftCardBalances = data.giftCards.toMutableMap()
    private var accountCredit = data.accountCredit
    private var lastId = 0

    /** The current cart; an order just created is Finalized once it has been read orderCreatedReads times. */
    fun cart(siteId: Int, userId: String?): Cart {
        val cart = stored(siteId, userId)
        return render(cart).also {
            if (cart.state == CartState.OrderCreated && ++cart.orderReads >= data.orderCreatedReads) cart.state = CartState.Finalized
        }
    }

    fun addItem(siteId: Int, userId: String?, item: CatalogItem): CartItem {
        val price = data.itemPrices[item.id] ?: throw Refused("Unknown catalog item ${item.id}")
        return CartItem().also { it.id = nextId("i"); it.item = item; open(siteId, userId).lines += Line(it, price) }
    }

    fun addPackage(siteId: Int, userId: String?, catalogPackage: CatalogPackage): CartPackage {
        val price = data.packagePrices[catalogPackage.id] ?: throw Refused("Unknown package ${catalogPackage.id}")
        return CartPackage().also {
            it.id = nextId("k"); it.catalogPackage = catalogPackage; open(siteId, userId).lines += Line(it, price)
        }
    }

    /** Adds a payment that pays what the others leave (up to a gift card's or the account's balance) until given an amount. */
    fun addPayment(siteId: Int, userId: String?, method: PaymentMethod): CartPaymentItem {
        val cart = open(siteId, userId)
        if (method.isGiftCard && method.uniqueIdentifier !in giftCardBalances) throw Refused("Unknown gift card")
        if (method.isCreditCard && method.uniqueIdentifier !in data.cards) throw Refused("Card not accepted")
        val payment = Payment(nextId("p"), method, null)
        cart.payments += payment
        return render(cart).payments.first { it.id == payment.id }
    }

    fun updatePayment(siteId: Int, userId: String?, item: CartPaymentItem): CartPaymentItem {
        val cart = open(siteId, userId)
        val payment = cart.payments.find { it.id == item.id } ?: throw Refused("No payment item ${item.id}")
        val amount = item.consumption.amount
        if (amount > (balanceOf(payment.method) ?: amount)) {
            throw Refused("Amount is more than the ${payment.method.type} holds")
        }
        payment.amount = amount
        return render(cart).payments.first { it.id == payment.id }
    }

    fun removePayment(siteId: Int, userId: String?, paymentItemId: String) {
        if (!open(siteId, userId).payments.removeIf { it.id == paymentItemId }) throw Refused("No payment item $paymentItemId")
    }

    fun addPromo(siteId: Int, userId: String?, code: String): CartDiscountItem {
        if (code !in data.promoCodes) throw Refused("Unknown promo code $code")
        open(siteId, userId).promoCode = code
        return CartDiscountItem().also { it.id = code }
    }

    /** Charges the payments: a card needing authentication or a pending card stops the order. */
    fun checkout(siteId: Int, userId: String?, returnUrl: String) {
        val cart = open(siteId, userId)
        val answer = render(cart)
        if (cart.lines.isEmpty()) throw Refused("Cart is empty")
        if (answer.payments.sumOf { it.consumption.amount } < answer.totals.total) throw Refused("Payments do not cover the total")
        val checks = cart.payments.filter { it.method.isCreditCard }.associateWith { data.cards.getValue(it.method.uniqueIdentifier) }
        cart.state = when {
            CardCheck.Pending in checks.values -> CartState.Locked
            CardCheck.NeedsAuthentication in checks.values -> {
                checks.filterValues { it == CardCheck.NeedsAuthentication }.keys.forEach {
                    cart.redirectUrls[it.id] = "${data.authenticationUrl}?payment=${it.id}&return=" +
                        URLEncoder.encode(returnUrl, Charsets.UTF_8)
                }
                CartState.PaymentAuthenticationRequired
            }
            else -> {
                answer.payments.filter { it.paymentMethod.isGiftCard }.forEach {
                    giftCardBalances.merge(it.paymentMethod.uniqueIdentifier, it.consumption.amount, BigDecimal::subtract)
                }
                accountCredit -= answer.payments.filter { it.paymentMethod.isAccount }.sumOf { it.consumption.amount }
                CartState.OrderCreated
            }
        }
    }

    fun deleteCart(siteId: Int, userId: String?) {
        carts.remove(siteId to (userId ?: data.signedInUserId))
    }

    fun giftCard(code: String): PaymentMethod = PaymentMethod().also {
        it.type = "GiftCard"
        it.uniqueIdentifier = code
        it.balance = giftCardBalances[code] ?: throw Refused("Unknown gift card $code")
    }

    fun paymentConfiguration(siteId: Int): PaymentConfiguration {
        if (siteId != data.siteId) throw Refused("Unknown site $siteId")
        return PaymentConfiguration().also { it.paymentTypes = data.paymentTypes.toTypedArray() }
    }

    /** The signed-in user's cards on file and account credit, as payment methods. */
    fun billingInfo(): Array<PaymentMethod> = data.cardsOnFile.map { card ->
        PaymentMethod().also { it.type = "CreditCard"; it.uniqueIdentifier = card.id; it.cardType = card.cardType; it.cardLastFour = card.lastFour }
    }.plus(PaymentMethod().also { it.type = "Account"; it.uniqueIdentifier = "account-${data.signedInUserId}"; it.balance = accountCredit })
        .toTypedArray()

    private fun balanceOf(method: PaymentMethod) = when {
        method.isGiftCard -> giftCardBalances.getValue(method.uniqueIdentifier)
        method.isAccount -> accountCredit
        else -> null
    }

    private fun nextId(prefix: String) = "$prefix${++lastId}"

    private fun stored(siteId: Int, userId: String?) = carts.getOrPut(siteId to (userId ?: data.signedInUserId)) { StoredCart() }

    private fun open(siteId: Int, userId: String?) =
        stored(siteId, userId).also { if (it.state != CartState.Created) throw Refused("Cart is ${it.state}") }

    private fun render(stored: StoredCart) = Cart().apply {
        state = stored.state
        items = stored.lines.map { it.item }.filter { it !is CartPackage }.toTypedArray()
        packages = stored.lines.map { it.item }.filterIsInstance<CartPackage>().toTypedArray()
        val promoCode = stored.promoCode
        discounts = listOfNotNull(promoCode?.let { code -> CartDiscountItem().also { it.id = code } }).toTypedArray()
        stored.lines.forEach { line ->
            line.item.pricing = CartItemPricing().also { pricing ->
                pricing.discounts = listOfNotNull(promoCode?.let { code ->
                    CartItemPricing.CartItemDiscount().also {
                        it.cartDiscountItemId = code
                        it.amount = promoOff(code, line.price)
                    }
                }).toTypedArray()
            }
        }
        totals = CartTotals().apply {
            sub = stored.lines.sumOf { it.price }
            discount = promoOff(stored.promoCode, sub)
            tax = money((sub - discount) * data.taxRate)
            total = sub - discount + tax
        }
        var rest = totals.total - stored.payments.sumOf { it.amount ?: BigDecimal.ZERO }
        payments = stored.payments.map { payment ->
            CartPaymentItem().apply {
                id = payment.id
                paymentMethod = payment.method
                consumption.amount = payment.amount ?: rest.max(BigDecimal.ZERO)
                    .let { balanceOf(payment.method)?.min(it) ?: it }
                    .also { rest -= it }
            }
        }.toTypedArray()
        totalAppliedGiftCardBalance = payments.filter { it.paymentMethod.isGiftCard }.sumOf { it.consumption.amount }
        paymentProcessingFailures = stored.redirectUrls.mapValues { PaymentProcessingFailure().apply { authenticationRedirectUrl = it.value } }
    }

    /** What the promo code takes off the amount (its percent), in money; nothing without a code. */
    private fun promoOff(code: String?, amount: BigDecimal) =
        money(code?.let { amount * data.promoCodes.getValue(it).toBigDecimal().movePointLeft(2) })

    private fun money(value: BigDecimal?) = (value ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)

    companion object {
        /** The server the sales API client talks to. */
        @Volatile
        var instance = SalesServer()
    }
}
