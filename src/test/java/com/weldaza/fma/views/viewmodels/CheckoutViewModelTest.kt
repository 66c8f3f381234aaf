/*
 * Exercises CheckoutViewModel against the in-process SalesServer. Each test takes a view model
 * from Koin, records every ViewData and CheckoutStep it emits, and feeds it an item or a package.
 * It then drives the view model through selectionClicked, addNewPaymentMethod or
 * buildPaymentSelectionIntent. Assertions read the newest emission of each ViewData type, the
 * payment split in the CheckoutController's LiveData, and the steps list.
 */
package com.weldaza.fma.views.viewmodels

import android.content.Intent
import android.os.Looper
import app.checkout.CartResponse
import app.checkout.ViewData
import app.checkout.ViewData.AccountCreditViewData
import app.checkout.ViewData.PaymentMethodViewData
import app.checkout.ViewData.PromoCodeViewData
import app.checkout.ViewData.ServiceViewData
import app.checkout.ViewData.TotalDueViewData
import com.google.gson.Gson
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.domain.ClassTypeObject
import com.mindbodyonline.domain.Location
import com.mindbodyonline.domain.Staff
import com.weldaza.fma.feature.checkout.interfaces.CheckoutController
import com.weldaza.fma.util.POSCache
import com.weldaza.fma.views.POSSelectPaymentsActivity
import com.weldaza.xtendbarre.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import salesserver.SalesData
import salesserver.SalesServer
import signin.SignIn
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CheckoutViewModelTest {

    private val looper = shadowOf(Looper.getMainLooper())
    /**
     * Main.immediate on Robolectric's main thread starts each collector at once, so nothing
     * emitted after launch is missed.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate)
    /**
     * Holds every ViewData in emission order, including across a second start in the same test;
     * last<T> picks the newest of one type.
     */
    private val seen = mutableListOf<ViewData>()
    private val steps = mutableListOf<CheckoutStep>()
    private lateinit var vm: CheckoutViewModel

    /**
     * Only year through minute are set, so seconds and milliseconds keep the current clock's
     * values; the header's hour text does not show them.
     */
    private fun at(hour: Int) = Calendar.getInstance().apply { set(2024, Calendar.SEPTEMBER, 30, hour, 0) }.time
    /**
     * The class runs from 6 to 7. A true tbd makes the header print Time TBD in place of the
     * hours.
     */
    private fun header(tbd: Boolean) = InitialValues(ClassTypeObject("Barre Basics", Location("Downtown"), Staff("Sam", "Taylor"), tbd, at(6), at(7)))
    private val dropIn = CartItemSource.Item(mapOf("id" to "barre-drop-in", "name" to "Drop-in"), header(false))

    /**
     * The collectors are launched before initialization, so its emissions are recorded.
     */
    private fun start(source: CartItemSource = dropIn) {
        vm = KoinJavaComponent.get(CheckoutViewModel::class.java)
        scope.launch { vm.viewData.toList(seen) }
        scope.launch { vm.steps.toList(steps) }
        vm.setCheckoutInitializerValues(source)
        idle()
    }

    /**
     * Runs up to 200 rounds of idling the main looper, with 10 ms sleeps between them (about 2 s
     * in all). It returns as soon as until holds, so the default condition returns after one
     * round.
     */
    private fun idle(until: () -> Boolean = { true }) {
        repeat(200) { looper.idle(); if (until()) return; Thread.sleep(10) }
    }

    private inline fun <reified T : ViewData> last() = seen.filterIsInstance<T>().last()

    /**
     * Reads the cart the controller last published. It fails with a cast error unless that cart is
     * CartResponse.Success, and each payment comes out as "id amount".
     */
    private fun paid() = (KoinJavaComponent.get<CheckoutController>(CheckoutController::class.java).cartLiveData.value?.first
        as CartResponse.Success).cart.payments.map { "${it.paymentMethod.uniqueIdentifier} ${it.consumption.amount}" }

    @Before
    fun freshServer() {
        // A fresh server for each test keeps server state from carrying over between tests.
        SalesServer.instance = SalesServer()
    }

    @After
    fun stop() = scope.cancel()

    @Test
    fun startShowsTheCartOfAnItemOrPackageForTheSignedInUser() {
        start()
        assertEquals(false, vm.splitPaymentEnabled.value)
        assertEquals(ServiceViewData("Drop-in"), last<ServiceViewData>())
        assertEquals(PaymentMethodViewData("p2", R.drawable.ic_card_visa, "Card ending in 4242"), last<PaymentMethodViewData>())
        // A $20.00 subtotal plus $1.60 tax gives the $21.60 grand total.
        assertEquals(TotalDueViewData("$21.60", "$20.00", null, "$1.60", null, null, R.string.pos_checkout_micro), last<TotalDueViewData>())
        assertEquals(PromoCodeViewData(), last<PromoCodeViewData>())
        assertEquals(AccountCreditViewData("account-100", "$5.00"), last<AccountCreditViewData>())
        assertEquals("Jamie Rivera", last<ViewData.ProfileInformationViewData>().userName)
        val context = RuntimeEnvironment.getApplication()
        vm.headerViewData(context).run {
            assertEquals("Downtown Barre Basics Sam Taylor", "$locationName $itemName $staffName")
            assertTrue(dateTime, dateTime.startsWith("6:00 AM - 7:00 AM") && dateTime.endsWith(" | Mon Sep 30"))
        }

        // This second start appends to the same lists, so from here last<T> returns the package's
        // values.
        start(CartItemSource.Package(mapOf("id" to "barre-10-pack", "name" to "10 pack"), header(true)))
        assertEquals(ServiceViewData("10 pack"), last<ServiceViewData>())
        assertEquals("$194.40", last<TotalDueViewData>().grandTotal)
        assertEquals("Time TBD | Mon Sep 30", vm.headerViewData(context).dateTime)
    }

    @Test
    fun nothingStartsWithoutASignedInUser() {
        val user = SignIn.signedInUser
        SignIn.signedInUser = null
        try {
            start()
        } finally {
            // Restored in finally, so later tests still have a signed-in user even if start
            // throws.
            SignIn.signedInUser = user
        }
        // Without a user the view model does not initialize. Split payment reads true, unlike the
        // false seen after a normal start, and ServiceViewData keeps its defaults.
        assertEquals(true, vm.splitPaymentEnabled.value)
        assertEquals(ServiceViewData(), last<ServiceViewData>())
    }

    @Test
    fun aSiteTheServerRefusesIsAnError() {
        SalesServer.instance = SalesServer(SalesData(siteId = 2))
        start()
        // The server refuses site id 2, and ErrorState is the only step emitted.
        assertTrue(steps.single() is CheckoutStep.ErrorState)
    }

    @Test
    fun promoCodeDiscountsTheTotalsAndAnUnknownOneIsAnError() {
        start()
        vm.selectionClicked(CreditCodeState.CodeSubmitted("BARRE10"))
        idle()
        // BARRE10 takes $2.00 off $20.00. Tax falls from $1.60 to $1.44, which is 8% of $18.00,
        // for a $19.44 total.
        assertEquals(TotalDueViewData("$19.44", "$20.00", "$2.00", "$1.44", "$2.00", null, R.string.pos_checkout_micro), last<TotalDueViewData>())
        assertEquals(PromoCodeViewData("BARRE10", null, false), last<PromoCodeViewData>())
        vm.selectionClicked(CreditCodeState.CodeSubmitted("NOPE"))
        idle()
        assertTrue(steps.single() is CheckoutStep.ErrorState)
    }

    @Test
    fun giftCardPaysFirstAndTheCardTheRest() {
        start()
        // Gift cards go through CodeEntered; promo codes go through CodeSubmitted.
        vm.selectionClicked(CreditCodeState.CodeEntered("GC-1234"))
        // The split needs more than one looper round, so the test waits until both payments are in
        // the cart.
        idle { paid().size == 2 }
        // The $15.00 gift card and $6.60 on card 4242 add up to the $21.60 total.
        assertEquals(listOf("card-4242 6.60", "GC-1234 15.00"), paid())
        assertEquals("GC-1234", vm.paymentConfiguration!!.paymentMethods.last().uniqueIdentifier)
        assertEquals("15.00 $15.00", "${last<ViewData.GiftCardViewData>().giftCardAmount} ${last<TotalDueViewData>().giftCardTotal}")
        vm.selectionClicked(CreditCodeState.CodeEntered("NOPE"))
        idle { steps.isNotEmpty() }
        // With a refused gift card, the first step to appear is Loading, and it is the only one at
        // that point.
        assertTrue(steps.single() is CheckoutStep.Loading)
    }

    @Test
    fun accountCreditTogglesOnAndOff() {
        start()
        vm.selectionClicked(CreditCodeState.AccountCreditSelected("account-100"))
        idle()
        // $5.00 of credit plus $16.60 on the card make $21.60. The third AccountCreditViewData
        // field is false while the credit is applied and true again once it is removed.
        assertEquals(listOf("card-4242 16.60", "account-100 5.00"), paid())
        assertEquals(AccountCreditViewData("account-100", "$5.00", false), last<AccountCreditViewData>())
        vm.selectionClicked(CreditCodeState.AccountCreditSelected("account-100"))
        idle()
        assertEquals(listOf("card-4242 21.60"), paid())
        assertEquals(AccountCreditViewData("account-100", "$5.00", true), last<AccountCreditViewData>())
    }

    @Test
    fun newCardJoinsTheCartAndAsksForAuthenticationAtCheckout() {
        start()
        val card = PaymentMethod().apply { type = "CreditCard"; uniqueIdentifier = "card-3184"; cardType = "Mastercard"; cardLastFour = "3184" }
        vm.addNewPaymentMethod(Intent().putExtra("ADD_CARD_EXTRA", Gson().toJson(card)))
        idle()
        // The new card joins the cart with nothing to pay yet and becomes payment p3.
        assertEquals(listOf("card-4242 21.60", "card-3184 0.00"), paid())
        assertEquals(PaymentMethodViewData("p3", R.drawable.ic_card_mastercard, "Card ending in 3184"), last<PaymentMethodViewData>())
        // selectionClicked(Cancelled) is what starts the purchase here, as in
        // buyingFinishesTheOrder. Paying with the new card yields an AuthenticationRedirect step
        // instead of finishing.
        vm.selectionClicked(CreditCodeState.Cancelled)
        idle()
        val url = (steps.single() as CheckoutStep.AuthenticationRedirect).authenticationRedirectUrl
        assertEquals("https://pay.sales.example/authenticate?payment=p3&return=bma10%3A%2F%2Florrenor.bma%2Fcheckout%2Fsca", url)
    }

    @Test
    fun paymentSelectionIntentCarriesTheConfigurationAndAmounts() {
        start()
        val intent = vm.buildPaymentSelectionIntent(RuntimeEnvironment.getApplication())
        val cache = intent.getSerializableExtra(POSSelectPaymentsActivity.POS_CACHE_EXTRA) as POSCache
        assertEquals(POSSelectPaymentsActivity::class.java.name, intent.component!!.className)
        // The check is identity, not equality: the cache carries the view model's own
        // configuration object.
        assertTrue(vm.paymentConfiguration === cache.paymentConfiguration)
        // Only card 4242 has an amount, the whole $21.60; the new card and the account credit are
        // listed with none.
        assertEquals(
            listOf("card-4242 21.60", "card-3184 null", "account-100 null"),
            cache.paymentMethods.map { "${it.uniqueIdentifier} ${cache.paymentAmounts.getAmount(it)}" }
        )
    }

    @Test
    fun buyingFinishesTheOrder() {
        start()
        vm.selectionClicked(CreditCodeState.Cancelled)
        looper.idle()
        // The flag reads true one looper round after buying. It reads false again a second later,
        // once Dismissed is the only step.
        assertEquals(true, vm.splitPaymentEnabled.value)
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(CheckoutStep.Dismissed), steps)
        assertEquals(false, vm.splitPaymentEnabled.value)
    }
}
