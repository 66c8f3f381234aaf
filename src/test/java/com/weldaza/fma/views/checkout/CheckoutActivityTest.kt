/*
 * Drives the checkout screen end to end under Robolectric. setUp builds the activity for one
 * catalog item and class. Each test renders the offscreen Compose scene, reads its merged
 * semantics tree by test tag and by text, and taps nodes by sending a press and a release at their
 * centers. The promo code AlertDialog, toasts and started activities are outside Compose, so the
 * tests reach them through Robolectric shadows. Every action that changes state must be followed
 * by render, so looper work and recomposition land before the next read.
 */
package com.weldaza.fma.views.checkout

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.Gson
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.mindbodyonline.domain.ClassTypeObject
import com.mindbodyonline.domain.Location
import com.mindbodyonline.domain.Staff
import com.weldaza.fma.views.POSSelectPaymentsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import salesserver.SalesServer
import java.time.Duration
import java.util.Date

/**
 * The scene is sized from the display metrics (see setContent), so this tall screen gives every
 * checkout row room to be laid out and tagged.
 */
@OptIn(ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class CheckoutActivityTest {

    private val looper = shadowOf(Looper.getMainLooper())
    private lateinit var activity: CheckoutActivity
    /**
     * Frame time in nanoseconds for the scene. render advances it by 20 ms per frame, so
     * animations and delays see time pass.
     */
    private var time = 0L

    @Before
    fun open() {
        SalesServer.instance = SalesServer()
        val item = CatalogItem().apply { id = "barre-drop-in"; name = "Drop-in" }
        val barre = ClassTypeObject("Barre Basics", Location("Downtown"), Staff("Sam", "Taylor"), false, Date(0), Date(3600000))
        activity = Robolectric.buildActivity(CheckoutActivity::class.java,
            CheckoutActivity.createIntent(RuntimeEnvironment.getApplication(), item, null, barre)).setup().get()
    }

    /**
     * Runs three rounds of draining the main looper and then drawing a frame. This lets posted
     * results, the recomposition they cause and any work that recomposition posts all settle
     * before the next assertion.
     */
    private fun render() = repeat(3) { looper.idle(); activity.contentScene!!.render(time); time += 20_000_000 }

    /**
     * A second owner exists while the loading overlay is shown, as the first test checks: 2 owners
     * before the cart arrives, 1 after.
     */
    private fun owners() = activity.contentScene!!.semanticsOwners

    private fun nodes() = owners().flatMap { it.getAllSemanticsNodes(true) }

    /**
     * Tags come in tree order, and the first test's exact list depends on that order.
     */
    private fun tags() = nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }

    private fun texts() = nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    private fun tap(tag: String) {
        val at = nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }.boundsInRoot.center
        listOf(PointerEventType.Press, PointerEventType.Release).forEach { activity.contentScene!!.sendPointerEvent(it, at) }
        render()
    }

    private fun enterCode(code: String) {
        // The code dialog is a platform AlertDialog whose view is the EditText; it is not part of
        // the Compose scene.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        (shadowOf(dialog).view as EditText).setText(code)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        render()
    }

    @Test
    fun showsTheCartOfTheItemUnderTheLoadingOverlayUntilItIsReady() {
        assertEquals(2, owners().size)
        render()
        assertEquals(1, owners().size)
        assertEquals(listOf("checkout_screen", "header", "service", "user", "promo_code", "gift_card", "account_credit",
            "payment_method", "total_due", "subtotal", "tax_total", "grand_total", "cta"), tags())
        assertTrue(texts().containsAll(listOf("Barre Basics", "Drop-in", "Buying for Jamie Rivera", "Card ending in 4242", "$21.60", "BUY")))
    }

    @Test
    fun tapsApplyACodeAndCreditAndBuy() {
        render()
        tap("promo_code")
        enterCode("BARRE10")
        tap("account_credit")
        assertTrue(tags().containsAll(listOf("discount_total", "account_total")))
        // -$2.00 is the BARRE10 discount. $19.44 is the $18.00 left after it plus $1.44 tax, the
        // same 8% that turns $20.00 into $21.60.
        assertTrue(texts().containsAll(listOf("-$2.00", "$19.44")))
        tap("cta")
        // The overlay comes back while the purchase runs. A second of looper time lets the
        // purchase finish and close the activity.
        assertEquals(2, owners().size)
        looper.idleFor(Duration.ofSeconds(1))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aNewCardFromThePaymentSelectionIsAuthenticatedAtCheckoutAndARefusedCodeIsTold() {
        render()
        tap("promo_code")
        enterCode("NOPE")
        // A refused promo code shows up as a toast of the checkout_error string.
        assertEquals(activity.getString(com.weldaza.xtendbarre.R.string.checkout_error), ShadowToast.getTextOfLatestToast())
        tap("payment_method")
        val selection = shadowOf(activity).nextStartedActivityForResult
        assertEquals(POSSelectPaymentsActivity::class.java.name, selection.intent.component!!.className)
        val card = PaymentMethod().apply { type = "CreditCard"; uniqueIdentifier = "card-3184"; cardType = "Mastercard"; cardLastFour = "3184" }
        // The selection screen returns the new card as Gson JSON under ADD_CARD_EXTRA, the same
        // form that CheckoutViewModel.addNewPaymentMethod reads in its own test.
        shadowOf(activity).receiveResult(selection.intent, Activity.RESULT_OK, Intent().putExtra("ADD_CARD_EXTRA", Gson().toJson(card)))
        render()
        assertTrue(texts().contains("Card ending in 3184"))
        tap("cta")
        val redirect = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, redirect.action)
        // The new card becomes payment p3 in the cart, so buying with it opens an ACTION_VIEW
        // redirect to authenticate that payment.
        assertTrue(redirect.dataString!!.startsWith("https://pay.sales.example/authenticate?payment=p3"))
    }
}
