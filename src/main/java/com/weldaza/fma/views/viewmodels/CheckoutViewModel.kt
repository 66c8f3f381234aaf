/*
 * Drives a checkout screen. It turns cart updates from the injected checkout controller and the
 * user's identity into per-row view states and one-off navigation steps, and it turns user
 * selections into payment, promo and checkout requests. Setup runs in order:
 * setCheckoutInitializerValues stores the purchased item and header source and starts observing
 * identity. Each identity state then loads the site's payment configuration, then billing info,
 * then asks the controller to initialize the cart. Every cart result arrives through cartObserver,
 * and the last successful one is kept in currentCartResponse, which all payment-changing actions
 * read.
 */
package com.weldaza.fma.views.viewmodels

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.AddPaymentValues
import app.checkout.AddPromoValues
import app.checkout.CartFailure
import app.checkout.CartResponse
import app.checkout.InitializeCartValues
import app.checkout.PaymentValues
import app.checkout.RunCheckoutValues
import app.checkout.ViewData
import checkout.GiftCardPaymentMethod
import checkout.RawGiftCardValues
import checkout.mapping.CartUiMapper
import checkout.mapping.ConnectCartUiMapper
import com.android.volley.VolleyError
import com.weldaza.fma.Application
import com.weldaza.fma.feature.checkout.CartServiceType
import com.weldaza.fma.feature.checkout.interfaces.CheckoutController
import com.weldaza.fma.feature.checkout.interfaces.WalletRepository
import com.weldaza.fma.feature.familyaccounts.presentation.UserIdentityState
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.util.POSCache
import com.weldaza.fma.util.PaymentAmounts
import com.weldaza.fma.views.POSSelectPaymentsActivity
import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage
import com.mindbodyonline.connect.utils.POSPaymentUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import java.math.BigDecimal
import java.util.Collections
import converter.ObjectConverter
import nullsafety.safeLet
import services.ServiceDataProvider

class CheckoutViewModel : ViewModel() {

    /**
     * One state per screen row. Each Show* block launched below writes into one of these, and they
     * all start from default view data.
     */
    private val promoCodeState = MutableStateFlow(ViewData.PromoCodeViewData())
    private val giftCardState = MutableStateFlow(ViewData.GiftCardViewData())
    internal val accountCreditState = MutableStateFlow(ViewData.AccountCreditViewData())
    private val paymentMethodState = MutableStateFlow(ViewData.PaymentMethodViewData())
    private val totalsState = MutableStateFlow(ViewData.TotalDueViewData())
    private val serviceState = MutableStateFlow(ViewData.ServiceViewData())
    private val profileState = MutableStateFlow(ViewData.ProfileInformationViewData())

    /**
     * shareIn uses its default replay of zero, so only subscribers present when a row state
     * changes receive that change. Collection of the seven states runs only while someone
     * subscribes.
     */
    val viewData: SharedFlow<ViewData> = merge<ViewData>(
        promoCodeState,
        giftCardState,
        accountCreditState,
        paymentMethodState,
        totalsState,
        serviceState,
        profileState
    )
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed())

    /**
     * Passed to ShowCartCallUnderWay on every cart update. Nothing else in this class writes it.
     */
    private val splitPaymentEnabledState = MutableStateFlow(true)
    val splitPaymentEnabled: StateFlow<Boolean> = splitPaymentEnabledState.asStateFlow()

    /**
     * Has no replay or buffer, so emit waits for current subscribers, and an emission made while
     * nobody collects steps is dropped.
     */
    internal val stepEvents = MutableSharedFlow<CheckoutStep>()
    val steps = stepEvents.asSharedFlow()

    private val checkoutController: CheckoutController by KoinJavaComponent.inject<CheckoutController>(CheckoutController::class.java)

    /**
     * Set only when the controller's service type is CONNECT. Under any other type it stays unset,
     * and headerViewData or the update* methods would then fail on first access.
     */
    internal lateinit var viewDataFactory: CartUiMapper
    private var catalogItem: CatalogItem? = null
    private var catalogPackage: CatalogPackage? = null
    var paymentConfiguration: PaymentConfiguration? = null
        private set
    private var userIdentityState: UserIdentityState? = null

    /**
     * Read once at construction. When it is null, every configuration, cart, promo and checkout
     * request below is skipped without an error.
     */
    private val siteId: Int? = Application.getInstance().getAppConfiguration().getSiteSettings().siteId?.toInt()

    /**
     * Holds only CartResponse.Success values. Account credit, gift card, payment submission and
     * checkout all work from this cart and do nothing while it is null.
     */
    private var currentCartResponse: CartResponse? = null
    private var headerSource: InitialValues? = null
    /**
     * Billing-info payment methods keyed by their type string, such as "CreditCard" and "Account".
     * The map stays empty until billing info loads, so account credit cannot be added before then.
     */
    private var paymentMethodsByType: Map<String, List<PaymentMethod>> = emptyMap()

    private val walletRepository: WalletRepository by KoinJavaComponent.inject<WalletRepository>(WalletRepository::class.java)

    private val userViewModel: UserViewModel by KoinJavaComponent.inject<UserViewModel>(UserViewModel::class.java)

    /**
     * Instances separate from the row states that only track each discount row's supported flag.
     * updateSplitPayment compares against them so that support changes are pushed only when the
     * flag actually flips.
     */
    private val discountItems: List<ViewData.DiscountViewData> = listOf(
        ViewData.PromoCodeViewData(),
        ViewData.GiftCardViewData(),
        ViewData.AccountCreditViewData(),
    )

    /**
     * A null pair is ignored. Otherwise the first element is the cart result, and the Boolean
     * decides in handleCartAndStatusUpdate whether the result is processed.
     */
    private val cartObserver = Observer<Pair<CartResponse?, Boolean>?> { cartAndStatus ->
        cartAndStatus?.let { handleCartAndStatusUpdate(it) }
    }

    private val userObserver = Observer<UserIdentityState> {
        handleUserIdentityState(it)
    }

    /**
     * Cart observation begins at construction and lasts until onCleared, because observeForever
     * has no lifecycle owner to stop it.
     */
    init {
        ensureViewDataFactory()
        checkoutController.cartLiveData.observeForever(cartObserver)
    }

    /**
     * The redirect URI that the controller receives for strong customer authentication during
     * checkout. It is built from a fixed scheme, authority and two path segments.
     */
    private fun scaRedirectUrl() = Uri.Builder()
        .scheme("bma10")
        .authority("lorrenor.bma")
        .appendPath("checkout")
        .appendPath("sca")
        .build()
        .toString()

    /**
     * The call-under-way display is updated for every pair, even one whose Boolean is true. After
     * that, a true flag ends processing, so no result is stored or shown.
     */
    private fun handleCartAndStatusUpdate(cartAndStatus: Pair<CartResponse?, Boolean>) {
        viewModelScope.launch(
            block = ShowCartCallUnderWay(splitPaymentEnabledState, cartAndStatus)
        )

        if(cartAndStatus.second) return

        // Only successes replace the stored cart, so a later failure or empty result leaves the
        // last good cart available for payment actions.
        if(cartAndStatus.first is CartResponse.Success) {
            currentCartResponse = cartAndStatus.first
        }

        cartAndStatus.first?.let { response ->
            when(response) {

                is CartResponse.Empty -> {
                    viewModelScope.launch {
                        stepEvents.emit(CheckoutStep.Dismissed)
                    }
                }

                is CartResponse.AuthenticationRequired -> {
                    response.url?.let {
                        viewModelScope.launch {
                            stepEvents.emit(CheckoutStep.AuthenticationRedirect(it))
                        }
                    }
                }

                is CartResponse.Failure -> {
                    viewModelScope.launch {
                        stepEvents.emit(CheckoutStep.ErrorState(response))
                    }
                }

                is CartResponse.Loading -> { /*no-op*/ }

                else  -> {
                    // Reached for result types not matched above, which includes Success. The
                    // received response is rendered first and then the stored cart. After a
                    // Success both are the same object, so the rows are built twice from it.
                    ensureViewDataFactory(response)
                    applyCartResponse(response)
                    updateServicesRow(response)
                    // Re-apply the last ready cart as well
                    currentCartResponse?.let {
                        ensureViewDataFactory(it)
                        applyCartResponse(it)
                        updateServicesRow(it)
                    }
                }
            }
        }
    }

    /**
     * Each identity emission shows the profile row and restarts the whole configuration, billing
     * and cart initialization chain.
     */
    private fun handleUserIdentityState(identityState: UserIdentityState) {
        userIdentityState = identityState
        surfaceProfileInformation(identityState)
        initializePaymentConfiguration()
    }

    private fun initializePaymentConfiguration() {
        siteId?.let {
            initializePaymentConfiguration(it)
        }
    }

    /**
     * The two calls are chained callbacks: billing info is requested only after the configuration
     * arrives. A failure at either stage becomes an ErrorState step through emitRequestError, and
     * the cart is then not initialized.
     */
    private fun initializePaymentConfiguration(siteId: Int) {

        POSPaymentUtils.getPaymentConfiguration(
            siteId,
            {
                paymentConfiguration = it
                // Inside apply, assignBillingInfoItemIds and paymentMethods refer to the loaded
                // PaymentConfiguration, not to this view model.
                it.apply {
                    ServiceDataProvider.getInstance().getSalesService().getBillingInfo(
                        {
                            assignBillingInfoItemIds(it)
                            val paymentMethodsByType = paymentMethods.groupBy { it.type }
                            paymentMethodsByType["CreditCard"]?.let { paymentMethods ->
                                if (paymentMethods.isEmpty()) {
                                    viewModelScope.launch(
                                        block = AskForPaymentMethod(this@CheckoutViewModel)
                                    )
                                }
                            }

                            // Only the first Account method is offered, and the offer is launched
                            // before the cart is initialized.
                            paymentMethodsByType["Account"]?.let {
                                it.firstOrNull()?.let {
                                    viewModelScope.launch(
                                        block = OfferAccountCredit(this@CheckoutViewModel, it)
                                    )
                                }
                            }

                            // The cart starts with the first credit card from billing info, or
                            // null when there is none. The user id comes from the latest identity
                            // state.
                            this@CheckoutViewModel.paymentMethodsByType = paymentMethodsByType
                            checkoutController.initializeCart(
                                InitializeCartValues.Values(
                                    siteId,
                                    userIdentityState?.identityUserId?.value,
                                    catalogItem,
                                    catalogPackage,
                                    paymentMethodsByType["CreditCard"]?.firstOrNull()
                                )
                            )
                        },
                        { emitRequestError(it) }
                    )
                }
            },
            { emitRequestError(it) }
        )
    }

    /**
     * A VolleyError without a message is reported with the fallback text, so the ErrorState always
     * carries a Failure with some error string.
     */
    private fun emitRequestError(error: VolleyError) {
        viewModelScope.launch {
            stepEvents.emit(CheckoutStep.ErrorState(CartResponse.Failure(CartFailure.Error(error.message ?: "Unknown Error"))))
        }
    }


    private fun runCheckout(cart: Cart) {
        siteId?.let {
            checkoutController.checkout(RunCheckoutValues.Values(it, userIdentityState?.identityUserId?.value, scaRedirectUrl()))
        }
    }

    /**
     * Fills the cache's PaymentAmounts from the stored successful cart. The cart's credit card is
     * resolved against the cache's methods by unique identifier and set to the full cart total.
     * Each gift card is set to its consumption amount, or zero when that amount is missing. With
     * no successful cart the cache is left untouched.
     */
    private fun applyCartPayments(posCache: POSCache) {
        (currentCartResponse as? CartResponse.Success)?.let {
            val cart = it.cart
            val creditCardItem = cart.payments?.find {
                it.paymentMethod.isCreditCard
            }

            var paymentMethod: PaymentMethod? = null
            val creditCardUniqueIdentifier = creditCardItem?.paymentMethod?.uniqueIdentifier
            if(creditCardUniqueIdentifier != null) {
                paymentMethod = POSPaymentUtils.findPaymentMethod(posCache.getPaymentMethods(), posCache.getPaymentConfiguration(), creditCardUniqueIdentifier)
            }

            val totalAmount = cart.totals.total ?: BigDecimal.ZERO
            val paymentAmounts = PaymentAmounts(totalAmount)
            if(paymentMethod != null) {
                paymentAmounts.setAmount(paymentMethod, cart.totals.total ?: BigDecimal.ZERO)
            }

            cart.payments.filter{
                it.paymentMethod.isGiftCard
            }.forEach {
                paymentAmounts.setAmount(it.paymentMethod, it.consumption.amount ?: BigDecimal.ZERO)
            }

            posCache.setPaymentAmounts(paymentAmounts)
        }
    }

    private fun surfaceProfileInformation(identityState: UserIdentityState) {
        viewModelScope.launch(
            block = ShowProfileInformation(profileState, identityState)
        )
    }

    /**
     * Accepts only Success, which refreshes payment rows, totals and the promo row, and Failure,
     * which does nothing. Any other response type throws NotImplementedError.
     */
    private fun applyCartResponse(cartResponse: CartResponse) {
        when(cartResponse) {
            is CartResponse.Success -> {
                updateConnectPaymentMethods(cartResponse.cart.payments.asList())
                updateTotals(cartResponse)
                updatePromoCode(cartResponse)
            }
            is CartResponse.Failure -> { }
            else -> throw NotImplementedError()
        }
    }

    /**
     * Payments with a null method are skipped. Because each credit card or alternate payment calls
     * updateSplitPayment in list order, the last such payment decides whether discount rows are
     * supported: an alternate payment turns support off and a credit card turns it on.
     */
    private fun updateConnectPaymentMethods(payments: List<CartPaymentItem>) {
        payments.filter {
            it.paymentMethod != null
        }.forEach {

            if (it.paymentMethod.isCreditCard || it.paymentMethod.isAlternatePayment) {
                viewModelScope.launch(
                    block = ShowCartPaymentMethod(paymentMethodState, this@CheckoutViewModel, it)
                )
                updateSplitPayment(!it.paymentMethod.isAlternatePayment)
            } else if (it.paymentMethod.isAccount) {
                viewModelScope.launch(
                    block = ShowAppliedAccountCredit(accountCreditState, it)
                )
            } else if (it.paymentMethod.isGiftCard) {
                viewModelScope.launch(
                    block = ShowAppliedGiftCard(giftCardState, it)
                )
            }
        }
    }

    private fun updatePromoCode(cartResponse: CartResponse) {
        val discountItem = viewDataFactory.createDiscount(cartResponse)
        viewModelScope.launch(
            block = ShowPromoCode(promoCodeState, discountItem)
        )
    }

    private fun updateServicesRow(cartResponse: CartResponse) {
        val servicesItem = viewDataFactory.createSummary(cartResponse)
        viewModelScope.launch(
            block = ShowServicesRow(serviceState, servicesItem)
        )
    }

    /**
     * For example, an alternate payment passes false. Each discount row still marked true is set
     * to false and its Show*Support block is launched. Rows already at false emit nothing.
     */
    private fun updateSplitPayment(supported: Boolean) {
        discountItems.forEach {
            if(it.supported != supported) {
                it.supported = supported
                when(it) {
                    is ViewData.PromoCodeViewData -> viewModelScope.launch(
                        block = ShowPromoCodeSupport(promoCodeState, it)
                    )
                    is ViewData.GiftCardViewData -> viewModelScope.launch(
                        block = ShowGiftCardSupport(giftCardState, it)
                    )
                    is ViewData.AccountCreditViewData -> viewModelScope.launch(
                        block = ShowAccountCreditSupport(accountCreditState, it)
                    )
                    else -> {}
                }
            }
        }
    }

    private fun updateTotals(cartResponse: CartResponse) {
        val totalsItem = viewDataFactory.createTotals(cartResponse)
        viewModelScope.launch(
            block = ShowTotals(totalsState, totalsItem)
        )
    }

    /**
     * Rebuilds the mapper when it is missing or was built for a different service type than the
     * controller now reports. The cart-response overload applies the same check.
     */
    private fun ensureViewDataFactory() {
        val type = checkoutController.serviceType
        if (!::viewDataFactory.isInitialized || type != viewDataFactory.getServiceType()) {
            createViewDataFactory()
        }
    }

    private fun ensureViewDataFactory(cartResponse: CartResponse) {
        val type = checkoutController.serviceType
        if (!::viewDataFactory.isInitialized || type != viewDataFactory.getServiceType()) {
            createViewDataFactory(cartResponse)
        }
    }

    private fun createViewDataFactory() {
        when (checkoutController.serviceType) {
            CartServiceType.CONNECT -> viewDataFactory = ConnectCartUiMapper()
            else -> {}
        }
    }

    private fun createViewDataFactory(cartResponse: CartResponse) {
        when (checkoutController.serviceType) {
            CartServiceType.CONNECT -> viewDataFactory = ConnectCartUiMapper()
            else -> {}
        }
    }

    /**
     * Falls back to four empty strings when no header source has been set or the mapper returns
     * null for it.
     */
    fun headerViewData(context: Context): ViewData.HeaderViewData {
        if (headerSource != null) {
            val headerViewData = viewDataFactory.createHeader(headerSource!!, context)
            if (headerViewData != null) {
                return headerViewData
            }
        }

        return ViewData.HeaderViewData("", "", "", "")
    }

    /**
     * Must be called before identity observation delivers anything, since the cart initialization
     * it triggers reads catalogItem or catalogPackage. A source whose templated item is not the
     * expected type leaves that field null. A null source throws.
     */
    fun setCheckoutInitializerValues(checkoutInitializerValues: CartItemSource?) {
        when(checkoutInitializerValues) {
            is CartItemSource.Item -> {
                catalogItem = checkoutInitializerValues.toTemplatedItem() as? CatalogItem
                headerSource = checkoutInitializerValues.headerSource
            }
            is CartItemSource.Package -> {
                catalogPackage = checkoutInitializerValues.toTemplatedItem() as? CatalogPackage
                headerSource = checkoutInitializerValues.headerSource
            }
            null -> throw NotImplementedError()
        }
        userViewModel.identityState.observeForever(userObserver)
    }

    /**
     * Dispatches one user action. Entered codes are looked up as gift cards, submitted codes are
     * applied as promos, account credit is toggled, and cancelling checks out. Any other state
     * throws NotImplementedError.
     */
    fun selectionClicked(clickActivationType: CreditCodeState) {
        when(clickActivationType) {
            is CreditCodeState.CodeEntered -> {
                siteId?.let {
                    viewModelScope.launch {
                        // Suspends inside viewModelScope. A found gift card is added to the loaded
                        // configuration and to the cart's payment list. A lookup failure emits a
                        // Loading step.
                        val walletPaymentOutcome = walletRepository.getGiftCardPaymentMethod(
                            RawGiftCardValues.Params(clickActivationType.codeInputted, siteId)
                        )

                        when(walletPaymentOutcome) {
                            is GiftCardPaymentMethod.Success -> {
                                walletPaymentOutcome.paymentMethod.let {
                                    addPaymentMethodToConfiguration(it)
                                    addPaymentMethodToCart(it)
                                }
                            }
                            is GiftCardPaymentMethod.Failure -> {
                                stepEvents.emit(CheckoutStep.Loading())
                            }
                        }
                    }
                }
            }
            is CreditCodeState.CodeSubmitted -> {
                siteId?.let {
                    checkoutController.applyPromo(AddPromoValues.Values(it, userIdentityState?.identityUserId?.value, clickActivationType.codeInputted))
                }
            }
            is CreditCodeState.AccountCreditSelected -> {
                (currentCartResponse as? CartResponse.Success)?.cart?.let { cart ->
                    var listOfPaymentMethods = cart.payments.map { it.paymentMethod }.toMutableList()
                    // Works as a toggle. With no account payment in the cart, the first billing
                    // Account method is added. Otherwise every account payment is removed and the
                    // removal is shown. In both cases the resulting list is resubmitted.
                    val accountPayments = listOfPaymentMethods.filter { it.isAccount }

                    if(accountPayments.isEmpty()) {
                        paymentMethodsByType["Account"]?.firstOrNull()?.let {
                            listOfPaymentMethods.add(it)
                        }
                    } else {
                        viewModelScope.launch(
                            block = ShowAccountCreditRemoved(accountCreditState, accountPayments)
                        )
                        accountPayments.forEach {
                            listOfPaymentMethods.remove(it)
                        }
                    }
                    submitPaymentMethods(listOfPaymentMethods)
                }
            }
            CreditCodeState.Cancelled -> {
                val cart = (currentCartResponse as? CartResponse.Success)?.cart
                // The condition holds when the cart's payments are non-empty or null, and the let
                // below also requires a stored successful cart, so cancelling with an empty
                // payment list does not check out.
                if (cart?.payments?.isNotEmpty() != false && siteId != null) {
                    cart?.let {
                        runCheckout(cart)
                    }
                }
            }
            else -> throw NotImplementedError()
        }
    }

    /**
     * Sorts the list in place by payment priority and then splits the cart total across it. A
     * single resulting entry is sent as one added payment. Any other count, including zero,
     * replaces all payments with the amount map.
     */
    private fun submitPaymentMethods(listOfPaymentMethods: MutableList<PaymentMethod>) {
        (currentCartResponse as? CartResponse.Success)?.cart?.let { cart ->
            Collections.sort(listOfPaymentMethods, POSPaymentUtils.Comparison.PRIORITY)

            val totalAmount = cart.totals.total ?: BigDecimal.ZERO
            val paymentsWithAmount = distributePayments(listOfPaymentMethods, totalAmount)

            if(paymentsWithAmount.size == 1) {
                siteId?.let {
                    checkoutController.addPaymentMethod(
                        AddPaymentValues.AddPaymentValuesWithMethod(
                            it, userIdentityState?.identityUserId?.value,
                            paymentsWithAmount.keys.first()
                        )
                    )
                }
            } else {
                siteId?.let {
                    checkoutController.submitPaymentMethods(
                        PaymentValues.ReplacePaymentValues(
                            it, userIdentityState?.identityUserId?.value, paymentsWithAmount
                        )
                    )
                }
            }
        }
    }

    /**
     * Allocates the total greedily in list order. Each method takes the lesser of its balance and
     * what remains, or all that remains when it has no balance. For example, a total of 100 over a
     * gift card with balance 30, an account with balance 50 and a card with no balance gives 30,
     * 50 and 20. Methods after the balance reaches zero get no entry.
     */
    private fun distributePayments(
        listOfPaymentMethods: List<PaymentMethod>,
        totalAmount: BigDecimal,
    ): Map<PaymentMethod, BigDecimal> {
        val paymentsWithAmount = mutableMapOf<PaymentMethod, BigDecimal>()
        var remaining = totalAmount

        if (remaining <= BigDecimal.ZERO) {
            // If there's no outstanding balance, the credit card payment should have an amount of $0.00
            val creditCard = listOfPaymentMethods.first { it.isCreditCard }
            paymentsWithAmount[creditCard] = BigDecimal.ZERO
            return paymentsWithAmount.toMap()
        }

        for (payment in listOfPaymentMethods) {
            val amount = payment.balance?.let { remaining.min(it) } ?: remaining
            paymentsWithAmount[payment] = amount
            remaining -= amount

            // Break when the outstanding balance has been used up.
            if (remaining <= BigDecimal.ZERO) break
        }

        return paymentsWithAmount.toMap()
    }

    /**
     * Both observers were added with observeForever, so they must be removed here or they would
     * keep this view model reachable after it is cleared.
     */
    override fun onCleared() {
        checkoutController.cartLiveData.removeObserver(cartObserver)
        userViewModel.identityState.removeObserver(userObserver)
        super.onCleared()
    }

    /**
     * Expects the added card as JSON in the "ADD_CARD_EXTRA" string extra and converts it to a
     * PaymentMethod before sending it to the controller with the current user id.
     */
    fun addNewPaymentMethod(addNewPaymentMethodIntent: Intent) {
        safeLet(
            siteId,
            addNewPaymentMethodIntent.getStringExtra("ADD_CARD_EXTRA")
        ) { siteId, paymentMethod ->
            val method = ObjectConverter.fromJson(paymentMethod, PaymentMethod::class.java)

            checkoutController.addPayment(
                AddPaymentValues.AddPaymentValuesWithMethod(
                    siteId, userIdentityState?.identityUserId?.value,
                    method
                )
            )
        }
    }

    /**
     * Does nothing until the payment configuration has loaded.
     */
    private fun addPaymentMethodToConfiguration(paymentMethod: PaymentMethod) {
        paymentConfiguration?.addPaymentMethod(paymentMethod)
    }

    /**
     * Appends the new method to the stored cart's current methods and resubmits the whole list, so
     * the amounts are redistributed across every payment.
     */
    private fun addPaymentMethodToCart(paymentMethod: PaymentMethod) {
        (currentCartResponse as? CartResponse.Success)?.cart?.let { cart ->
            var listOfPaymentMethods = cart.payments.map { it.paymentMethod }.toMutableList()
            listOfPaymentMethods.add(paymentMethod)
            submitPaymentMethods(listOfPaymentMethods)
        }
    }

    /**
     * Builds a fresh cache for the payment selection screen from the loaded configuration and a
     * copy of its method list. The stored cart's amounts are applied before the intent is created.
     */
    fun buildPaymentSelectionIntent(context: Context): Intent {
        val posCache = POSCache()
        posCache.setPaymentConfiguration(paymentConfiguration)
        paymentConfiguration?.paymentMethods?.let { paymentMethods ->
            posCache.setPaymentMethods(ArrayList(paymentMethods))
        }
        applyCartPayments(posCache)
        return POSSelectPaymentsActivity.createIntent(context, posCache, false)
    }
}
