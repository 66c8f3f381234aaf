/*
 * Declares how one cart service type turns launch values, cart responses and payment items into
 * the checkout screen's view data sections, and reports which service type it handles.
 */
package checkout.mapping

import android.content.Context
import app.checkout.CartResponse
import app.checkout.ViewData
import com.weldaza.fma.feature.checkout.CartServiceType
import com.weldaza.fma.views.viewmodels.InitialValues

/**
 * Implementations return view data for each section even when the input holds nothing usable.
 */
interface CartUiMapper {
    fun getServiceType(): CartServiceType
    fun createHeader(initialValues: InitialValues, context: Context): ViewData.HeaderViewData
    fun createSummary(cartResponseType: CartResponse): ViewData.ServiceViewData
    fun createPaymentItem(cartPaymentItem: CartPaymentItem): ViewData.PaymentMethodViewData
    fun createDiscount(cartResponseType: CartResponse): ViewData.PromoCodeViewData
    fun createTotals(cartResponseType: CartResponse): ViewData.TotalDueViewData
}
