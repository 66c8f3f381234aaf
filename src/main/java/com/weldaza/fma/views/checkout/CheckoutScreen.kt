/*
 * Builds the checkout screen with Jetpack Compose. CheckoutScreen takes the header from the view
 * model once and keeps a remembered CheckoutScreenState, which it replaces each time the view
 * model's viewData flow emits, then hands it to CheckoutScreenLayout. The layout draws a scrolling
 * column of sections, some shown only when the state allows, with the call to action pinned below
 * it. Edit, remove, payment and call-to-action clicks go back up as CreditCodeState values through
 * onCheckoutAction. A dialog is shown while splitPaymentEnabled holds true.
 */
package com.weldaza.fma.views.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.checkout.ViewData
import com.weldaza.fma.core.compose.TopAppBar
import com.weldaza.fma.core.compose.theme.ThemeColors
import com.weldaza.fma.views.viewmodels.CheckoutViewModel
import com.weldaza.fma.views.viewmodels.CreditCodeState
import com.weldaza.xtendbarre.R
import org.koin.androidx.compose.getViewModel

/**
 * The view model defaults to one resolved through Koin's getViewModel, so callers can pass their
 * own instance instead.
 */
@Composable
fun CheckoutScreen(
    modifier: Modifier = Modifier,
    viewModel: CheckoutViewModel = getViewModel(),
    onNavigateBack: () -> Unit,
    onCheckoutAction: (CreditCodeState) -> Unit,
) {
    // This is evaluated on every recomposition, but only the first result reaches the screen,
    // because the remember block below runs once.
    val headerData: ViewData.HeaderViewData = viewModel.headerViewData(LocalContext.current)
    // collectAsState makes the screen recompose whenever splitPaymentEnabled changes.
    val overlayState = viewModel.splitPaymentEnabled.collectAsState()
    // Seeded with the header only; every later value comes from update, so the remembered state
    // survives recomposition while still following the flow.
    var uiState by remember {
        mutableStateOf(
            CheckoutScreenState(
                header = headerData,
            ),
        )
    }

    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves. Each emission is folded into the latest uiState rather than replacing it
    // outright.
    LaunchedEffect(Unit) {
        viewModel.viewData.collect { data ->
            uiState = uiState.update(data)
        }
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TopAppBar(
            title = stringResource(R.string.checkout_title),
            onNavigateBack = onNavigateBack,
        )
        CheckoutScreenLayout(
            uiState = uiState,
            modifier = modifier,
            onCheckoutAction = onCheckoutAction,
        )
    }

    // The dialog stays up for as long as the flag is true, since its dismiss request does nothing.
    if (overlayState.value) {
        Dialog(onDismissRequest = { }) {
        }
    }
}

/**
 * The opt-in is required because testTagsAsResourceId is an experimental Compose UI API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CheckoutScreenLayout(
    uiState: CheckoutScreenState,
    modifier: Modifier = Modifier,
    onCheckoutAction: (CreditCodeState) -> Unit,
) {

    // testTagsAsResourceId exposes the test tags below as resource ids, so UI Automator style
    // tools can find them by id.
    Column(
        modifier =
            modifier
                .semantics { testTagsAsResourceId = true }
                .testTag("checkout_screen")
                .fillMaxSize()
                .background(ThemeColors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only this inner column scrolls; the spacer and call to action sit outside it in the
        // outer column.
        Column(
            Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            CheckoutSpacing()
            CheckoutSection {
                checkoutHeader(headerData = uiState.header, modifier = Modifier.testTag("header"))
            }
            CheckoutSpacing()
            CheckoutSection {
                ServiceLayout(model = uiState.service)
            }
            CheckoutSpacing()
            // userName is nullable, so the comparison with true hides the section both for null
            // and for an empty name; only a non-empty name such as "abc" shows it.
            CheckoutSection(
                isVisible = true == uiState.profileInfo.userName?.isNotEmpty()
            ) {
                UserProfile(
                    model = uiState.profileInfo,
                    modifier = Modifier.testTag("user"),
                    onClick = { }
                )
            }
            CheckoutSpacing()
            CheckoutSection(
                isVisible = uiState.promoCode.supported
            ) {
                PromoCodeLayout(
                    promoCode = uiState.promoCode,
                    modifier = Modifier.testTag("promo_code"),
                    onEdit = { onCheckoutAction(CreditCodeState.PromoCodeEdit) },
                    onRemove = { onCheckoutAction(CreditCodeState.PromoCodeRemove) }
                )
            }
            // Sits directly under the promo code with no spacing between them, so the credit
            // sections read as one group.
            CheckoutSection(
                isVisible = uiState.giftCard.supported
            ) {
                GiftCardLayout(
                    model = uiState.giftCard,
                    modifier = Modifier.testTag("gift_card"),
                    onAddClick = { onCheckoutAction(CreditCodeState.GiftCardEdit) },
                    onRemoveClick = { onCheckoutAction(CreditCodeState.GiftCardRemove) }
                )
            }
            // Shown only when account credit is supported and either some credit is applied or an
            // id exists. With noAccountCreditApplied true, an id of null or " " hides it, while
            // "x1" shows it.
            CheckoutSection(
                isVisible = uiState.accountCredit.supported && (!uiState.accountCredit.noAccountCreditApplied || !uiState.accountCredit.accountCreditId.isNullOrBlank())
            ) {
                AccountCreditLayout(
                    accountCredit = uiState.accountCredit,
                    modifier = Modifier.testTag("account_credit"),
                    onEdit = { onCheckoutAction(CreditCodeState.AccountCreditEdit) },
                    onRemove = { onCheckoutAction(CreditCodeState.AccountCreditRemove) }
                )
            }
            CheckoutSpacing()
            CheckoutSection {
                PaymentMethodLayout(
                    paymentMethod = uiState.paymentMethod,
                    modifier = Modifier.testTag("payment_method"),
                    onAction = { onCheckoutAction(CreditCodeState.PaymentMethodEdit) }
                )
            }
            // The total section appears only when grandTotal is non-null; the whole orderTotal
            // model is passed, not just that value.
            uiState.orderTotal.grandTotal?.let {
                CheckoutSection {
                    TotalDueLayout(
                        model = uiState.orderTotal,
                        modifier = Modifier.testTag("total_due")
                    )
                }
            }
        }
        // Fills the remaining height so the call to action stays at the bottom
        Spacer(modifier = Modifier.background(ThemeColors.background).weight(1f))
        // No call to action is drawn when there is no text resource; its subtitle is the order
        // total's purchase disclaimer.
        uiState.cta.ctaTextResource?.let {
            val ctaState = CtaModel(
                subtitleRes = uiState.orderTotal.purchaseDisclaimer,
                textRes = it,
                enabled = uiState.cta.ctaEnabled
            )
            CheckoutSection(
            ) {
                CtaLayout(
                    cta = ctaState,
                    onClick = { onCheckoutAction(CreditCodeState.CtaClick) }
                )
            }
        }
    }
}

/**
 * Gives a fixed 8dp gap between sections.
 */
@Composable
private fun CheckoutSpacing() {
    Spacer(modifier = Modifier.height(8.dp))
}
