/*
 * Runs the checkout's cart API, payments interactor, wallet and controller, all taken from Koin,
 * against an in-process SalesServer that is replaced before every test. Each test starts a cart
 * for one catalog item or package, with an optional card. It then drives promos, payments,
 * checkout polling or gift card lookup. Payments are compared as "type amount" strings and totals
 * as BigDecimal.
 */
package com.weldaza.fma.feature.checkout

import android.os.Looper
import app.checkout.AddPaymentValues.AddPaymentValuesWithMethod
import app.checkout.AddPromoValues
import app.checkout.CartFailure
import app.checkout.CartRequest.ConnectCartRequest
import app.checkout.CartResponse
import app.checkout.InitializeCartValues
import app.checkout.PaymentValues.ReplacePaymentValues
import app.checkout.RemovePaymentMethodValues.RemovePaymentMethodValuesWithId
import app.checkout.RunCheckoutValues
import app.checkout.UpdateCartValues.UpdateCartValuesWithItem
import checkout.GiftCardPaymentMethod
import checkout.RawGiftCardValues
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.android.api.sales.model.pos.cart.CartState
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage
import com.weldaza.fma.feature.checkout.interfaces.CartApiService
import com.weldaza.fma.feature.checkout.interfaces.CheckoutController
import com.weldaza.fma.feature.checkout.interfaces.CheckoutController.CheckoutStateHelper.hasPaymentItems
import com.weldaza.fma.feature.checkout.interfaces.MultiPaymentsInteractor
import com.weldaza.fma.feature.checkout.interfaces.WalletRepository
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import salesserver.SalesData
import salesserver.SalesServer
import java.math.BigDecimal
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CheckoutDataTest {

    private inline fun <reified T : Any> koin(): T = KoinJavaComponent.get(T::class.java)
    /**
     * A getter, so each use asks Koin again instead of keeping one instance.
     */
    private val service: CartApiService get() = koin()
    private val item = CatalogItem().apply { id = "barre-drop-in" }
    private fun method(type: String, id: String) = PaymentMethod().apply { this.type = type; uniqueIdentifier = id }
    private val card = method("CreditCard", "card-4242")
    private val gift = method("GiftCard", "GC-1234")
    /**
     * Sets the item only when no package is given, so the two are never both set.
     */
    private fun start(card: PaymentMethod? = this.card, pack: CatalogPackage? = null) =
        InitializeCartValues.Values(1, null, item.takeIf { pack == null }, pack, card)
    /**
     * Throws a cast exception unless the response is a Success.
     */
    private fun cartOf(response: CartResponse?) = (response as CartResponse.Success).cart
    /**
     * Renders each payment as its method type and consumed amount, for example CreditCard 21.60.
     */
    private fun Cart.paid() = payments.map { "${it.paymentMethod.type} ${it.consumption.amount}" }
    private fun money(value: String) = BigDecimal(value)

    /**
     * A new SalesServer before each test keeps carts and payments from carrying over between
     * tests.
     */
    @Before
    fun freshServer() {
        SalesServer.instance = SalesServer()
    }

    @Test
    fun cartCallsWorkAgainstTheSalesServer() = runTest {
        // Starting with the card puts the whole total, 21.60, on it.
        assertEquals(listOf("CreditCard 21.60"), cartOf(service.initializeCart(start())).paid())
        var cart = cartOf(service.addPromo(AddPromoValues.Values(1, null, "BARRE10")))
        // The total of 19.44 is 18.00 after the 2.00 discount, plus 1.44 tax.
        assertEquals("2.00 1.44 19.44", "${cart.totals.discount} ${cart.totals.tax} ${cart.totals.total}")
        cart = cartOf(service.addPaymentMethod(AddPaymentValuesWithMethod(1, null, gift)))
        // apply changes the cart's own gift card item to 15.00 before it is sent; the card keeps
        // 19.44 - 15.00 = 4.44.
        val giftItem = cart.payments[1].apply { consumption.amount = money("15.00") }
        cart = cartOf(service.updateCart(UpdateCartValuesWithItem(1, null, giftItem)))
        assertEquals(listOf("CreditCard 4.44", "GiftCard 15.00"), cart.paid())
        assertEquals(money("15.00"), cart.totalAppliedGiftCardBalance)
        // Removing the gift card payment puts the whole 19.44 back on the card.
        cart = cartOf(service.removePaymentMethod(RemovePaymentMethodValuesWithId(1, null, giftItem.id)))
        assertEquals(listOf("CreditCard 19.44"), cart.paid())
        // A successful checkout answers Empty, and the cart then reads as Finalized.
        assertEquals(CartResponse.Empty, service.checkout(RunCheckoutValues.Values(1, null, "bma10://sca")))
        assertEquals(CartState.Finalized, cartOf(service.getCurrentCart(ConnectCartRequest(1))).state)
    }

    @Test
    fun initializeCartNeedsAnItemOrPackageTheServerKnows() = runTest {
        val neither = InitializeCartValues.Values(1, null, null, null, card)
        val unknown = InitializeCartValues.Values(1, null, CatalogItem().apply { id = "yoga" }, null, card)
        val pack = CatalogPackage().apply { id = "barre-10-pack" }
        // A cart with neither item nor package fails as invalid parameters; an item the server
        // does not know fails with an error naming it.
        assertEquals(
            CartResponse.Failure(CartFailure.InvalidParameters("CatalogItem and CatalogPackage are both null")),
            service.initializeCart(neither)
        )
        assertEquals(CartResponse.Failure(CartFailure.Error("Unknown catalog item yoga")), service.initializeCart(unknown))
        // A package cart started without a card has no payment.
        var cart = cartOf(service.initializeCart(start(card = null, pack = pack)))
        assertEquals("barre-10-pack 0", "${cart.packages.single().catalogPackage.id} ${cart.payments.size}")
        // Started with the card, the package cart totals 194.40.
        cart = cartOf(service.initializeCart(start(pack = pack)))
        assertEquals("barre-10-pack 194.40", "${cart.packages.single().catalogPackage.id} ${cart.totals.total}")
    }

    @Test
    fun checkoutPollsTheCartUntilItSettles() = runTest {
        val checkout = RunCheckoutValues.Values(1, null, "bma10://sca")
        // Card card-3184 makes checkout ask for authentication, with the return URL encoded into
        // the query.
        service.initializeCart(start(method("CreditCard", "card-3184")))
        assertEquals(
            CartResponse.AuthenticationRequired("https://pay.sales.example/authenticate?payment=p2&return=bma10%3A%2F%2Fsca"),
            service.checkout(checkout)
        )
        service.initializeCart(start(method("CreditCard", "card-0341")))
        // Card card-0341 leaves the cart locked: ten polls 500 ms apart wait nine intervals, 4500
        // ms of virtual time.
        assertEquals(CartResponse.Failure(CartFailure.Error("Cart is still locked after 10 polls")), service.checkout(checkout))
        assertEquals(9 * 500L, testScheduler.currentTime)
        // With orderCreatedReads of 20, checkout ends in InvalidState(OrderCreated) after nine
        // more 500 ms waits. The scheduler is not reset, so the total is 9000 ms.
        SalesServer.instance = SalesServer(SalesData(orderCreatedReads = 20))
        service.initializeCart(start())
        assertEquals(CartResponse.Failure(CartFailure.InvalidState(CartState.OrderCreated)), service.checkout(checkout))
        assertEquals(18 * 500L, testScheduler.currentTime)
    }

    @Test
    fun replacePaymentMethodsSplitsTheCart() = runTest {
        val interactor = koin<MultiPaymentsInteractor>()
        val started = service.initializeCart(start())
        // The card's 6.60 and the gift card's 15.00 split the 21.60 total exactly.
        var replace = ReplacePaymentValues(1, null, mapOf(card to money("6.60"), gift to money("15.00")))
        val cart = cartOf(interactor.replacePaymentMethods(replace, service, started))
        assertEquals(listOf("CreditCard 6.60", "GiftCard 15.00"), cart.paid())
        // A map holding only the gift card drops the card payment and leaves GiftCard 15.00.
        replace = ReplacePaymentValues(1, null, mapOf(gift to money("15.00")))
        assertEquals(listOf("GiftCard 15.00"), cartOf(interactor.replacePaymentMethods(replace, service, CartResponse.Success(cart))).paid())
    }

    @Test
    fun giftCardLookupFindsTheCardByCode() = runTest {
        val wallet = koin<WalletRepository>()
        // GC-1234 is found with a 15.00 balance; an unknown code gives a Failure naming it.
        val found = wallet.getGiftCardPaymentMethod(RawGiftCardValues.Params("GC-1234", 1)) as GiftCardPaymentMethod.Success
        assertEquals("GiftCard GC-1234 15.00", found.paymentMethod.run { "$type $uniqueIdentifier $balance" })
        assertEquals(
            GiftCardPaymentMethod.Failure("Unknown gift card NOPE"),
            wallet.getGiftCardPaymentMethod(RawGiftCardValues.Params("NOPE", 1))
        )
    }

    @Test
    fun controllerPostsEachAnswerOnCartLiveData() {
        val controller = koin<CheckoutController>()
        val underWay = mutableListOf<Boolean>()
        // Records each posted under-way flag. The last check expects each of the seven controller
        // calls to post true, then false.
        controller.cartLiveData.observeForever { underWay += it!!.second }
        val looper = shadowOf(Looper.getMainLooper())
        // Idles the main looper so that posted LiveData values are delivered before the cart is
        // read.
        fun paid() = looper.idle().let { cartOf(controller.cartLiveData.value?.first).paid() }
        controller.initializeCart(start())
        assertEquals(listOf("CreditCard 21.60"), paid())
        assertTrue(controller.hasPaymentItems())
        controller.applyPromo(AddPromoValues.Values(1, null, "BARRE10"))
        assertEquals(listOf("CreditCard 19.44"), paid())
        // An unknown promo still posts its pair; the looper is idled without checking the cart.
        controller.applyPromo(AddPromoValues.Values(1, null, "NOPE"))
        looper.idle()
        controller.submitPaymentMethods(ReplacePaymentValues(1, null, mapOf(card to money("4.44"), gift to money("15.00"))))
        assertEquals(listOf("CreditCard 4.44", "GiftCard 15.00"), paid())
        // addPaymentMethod with the card leaves one card payment of the whole 19.44.
        controller.addPaymentMethod(AddPaymentValuesWithMethod(1, null, card))
        assertEquals(listOf("CreditCard 19.44"), paid())
        // addPayment with the gift card adds it next to the card at 0.00.
        controller.addPayment(AddPaymentValuesWithMethod(1, null, gift))
        assertEquals(listOf("CreditCard 19.44", "GiftCard 0.00"), paid())
        controller.checkout(RunCheckoutValues.Values(1, null, "bma10://sca"))
        // One second of looper time lets checkout's polling finish; the last value is Empty with
        // the under-way flag false.
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(CartResponse.Empty to false, controller.cartLiveData.value)
        assertEquals(List(7) { listOf(true, false) }.flatten(), underWay)
    }
}
