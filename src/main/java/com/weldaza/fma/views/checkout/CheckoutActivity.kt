/*
 * Hosts the checkout. onCreate starts collecting the view model's steps, then passes in the
 * catalog item from the intent, or the package when there is no item, and then sets the Compose
 * screen. A step either finishes the activity, opens a redirect URL with ACTION_VIEW, shows an
 * error toast or opens payment selection. Each screen action asks for a code in a dialog,
 * reselects account credit, opens payment selection or sends a cancel to selectionClicked. A card
 * that comes back from payment selection goes to addNewPaymentMethod, and onDestroy cancels the
 * scope that collects the steps.
 */
package com.weldaza.fma.views.checkout

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.EditText
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage
import com.mindbodyonline.domain.ClassTypeObject
import com.weldaza.fma.views.viewmodels.CartItemSource
import com.weldaza.fma.views.viewmodels.CheckoutStep
import com.weldaza.fma.views.viewmodels.CheckoutViewModel
import com.weldaza.fma.views.viewmodels.CreditCodeState
import com.weldaza.fma.views.viewmodels.InitialValues
import com.weldaza.xtendbarre.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/** The checkout of a catalog item or package (for a class): shows CheckoutScreen and follows the view model's steps. */
class CheckoutActivity : ComponentActivity() {

    companion object {
        /**
         * These are the extra keys that createIntent writes and onCreate reads back with
         * getSerializableExtra.
         */
        const val CATALOG_ITEM_EXTRA = "CATALOG_ITEM_EXTRA"
        const val CATALOG_PACKAGE_EXTRA = "CATALOG_PACKAGE_EXTRA"
        const val CLASS_TYPE_OBJECT_EXTRA = "CLASS_TYPE_OBJECT_EXTRA"
        /**
         * This request code lets onActivityResult recognise a result that comes back from
         * selectPayment.
         */
        private const val SELECT_PAYMENT_REQUEST = 1

        /**
         * Any of the three arguments may be null; the extra is then stored as null and onCreate
         * reads it back as null.
         */
        @JvmStatic
        fun createIntent(context: Context, catalogItem: CatalogItem?, catalogPackage: CatalogPackage?, classTypeObject: ClassTypeObject?): Intent =
            Intent(context, CheckoutActivity::class.java)
                .putExtra(CATALOG_ITEM_EXTRA, catalogItem)
                .putExtra(CATALOG_PACKAGE_EXTRA, catalogPackage)
                .putExtra(CLASS_TYPE_OBJECT_EXTRA, classTypeObject)
    }

    // The one in this activity's ViewModelStore, which CheckoutScreen's getViewModel() finds as well
    private val viewModel by lazy {
        // The initializer runs only when this activity's store holds no CheckoutViewModel yet, so
        // a recreated activity gets the existing instance back rather than a new one from Koin.
        ViewModelProvider.create(this, viewModelFactory {
            initializer { KoinJavaComponent.get<CheckoutViewModel>(CheckoutViewModel::class.java) }
        })[CheckoutViewModel::class]
    }
    /**
     * Main.immediate runs a coroutine launched from the main thread at once, not after a later
     * dispatch.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On Main.immediate this launch starts collecting before the view model is handed its
        // initial values on the next line.
        scope.launch { viewModel.steps.collect { onStep(it) } }
        // The class type object is optional; when the extra is missing, the header source is built
        // with null.
        val headerSource = InitialValues(intent.getSerializableExtra(CLASS_TYPE_OBJECT_EXTRA) as ClassTypeObject?)
        // An item takes precedence over a package; when neither extra is present, null is passed.
        viewModel.setCheckoutInitializerValues(
            intent.getSerializableExtra(CATALOG_ITEM_EXTRA)?.let { CartItemSource.Item(it, headerSource) }
                ?: intent.getSerializableExtra(CATALOG_PACKAGE_EXTRA)?.let { CartItemSource.Package(it, headerSource) }
        )
        // Back navigation from the screen finishes the activity, and every checkout action on the
        // screen is routed to onCheckoutAction.
        setContent {
            CheckoutScreen(onNavigateBack = { finish() }, onCheckoutAction = ::onCheckoutAction)
        }
    }

    private fun onStep(step: CheckoutStep) {
        when (step) {
            // Each step is handled as it arrives; Loading needs no action from the activity.
            CheckoutStep.Dismissed -> finish()
            is CheckoutStep.AuthenticationRedirect -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(step.authenticationRedirectUrl)))
            is CheckoutStep.ErrorState -> Toast.makeText(this, R.string.checkout_error, Toast.LENGTH_LONG).show()
            is CheckoutStep.NeedPaymentMethod -> selectPayment()
            is CheckoutStep.Loading -> { }
        }
    }

    // Promo code and gift card removal have no handler in the view model
    private fun onCheckoutAction(action: CreditCodeState) {
        when (action) {
            // Both codes use the same dialog, but a promo code is sent as CodeSubmitted while a
            // gift card code is sent as CodeEntered.
            CreditCodeState.PromoCodeEdit -> askForCode(R.string.promo_code_label) { CreditCodeState.CodeSubmitted(it) }
            CreditCodeState.GiftCardEdit -> askForCode(R.string.gift_card_label) { CreditCodeState.CodeEntered(it) }
            // Edit and remove both send the same AccountCreditSelected, built from the id in
            // accountCreditState at the moment of the tap.
            CreditCodeState.AccountCreditEdit, CreditCodeState.AccountCreditRemove -> viewModel.selectionClicked(
                CreditCodeState.AccountCreditSelected(viewModel.accountCreditState.value.accountCreditId.orEmpty())
            )
            // Opens the same payment selection that a NeedPaymentMethod step opens.
            CreditCodeState.PaymentMethodEdit -> selectPayment()
            // A tap on the call to action is passed on to the view model as Cancelled.
            CreditCodeState.CtaClick -> viewModel.selectionClicked(CreditCodeState.Cancelled)
            else -> { }
        }
    }

    /**
     * Shows a dialog with a plain text field. OK maps the typed text through selection and sends
     * it, even if the field is blank, while Cancel sends nothing.
     */
    private fun askForCode(title: Int, selection: (String) -> CreditCodeState) {
        val input = EditText(this)
        AlertDialog.Builder(this)
            .setTitle(title)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ -> viewModel.selectionClicked(selection(input.text.toString())) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun selectPayment() {
        // The view model builds the intent, and the result comes back to onActivityResult under
        // SELECT_PAYMENT_REQUEST.
        startActivityForResult(viewModel.buildPaymentSelectionIntent(this), SELECT_PAYMENT_REQUEST)
    }

    // A card added on the payment selection comes back as its result
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK answer to this request that carries data is forwarded; a cancel or a
        // result without data changes nothing.
        if (requestCode == SELECT_PAYMENT_REQUEST && resultCode == RESULT_OK && data != null) {
            viewModel.addNewPaymentMethod(data)
        }
    }

    override fun onDestroy() {
        // Cancelling the scope stops the step collector, so it no longer calls finish or
        // startActivity after the activity is destroyed.
        scope.cancel()
        super.onDestroy()
    }
}
