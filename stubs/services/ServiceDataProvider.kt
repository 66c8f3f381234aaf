// Stands in for the maker's service locator (services.ServiceDataProvider) and its sales service: the signed-in
// user's billing info (cards on file, account credit), asked of the sales server stand-in through the sales API client.
package services

import com.android.volley.VolleyError
import com.mindbodyonline.android.api.sales.MBSalesApi
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod

class ServiceDataProvider private constructor() {

    private val salesService = SalesService()

    fun getSalesService() = salesService

    class SalesService {
        fun getBillingInfo(onSuccess: (Array<PaymentMethod>) -> Unit, onError: (VolleyError) -> Unit) =
            MBSalesApi.getBillingInfo(onSuccess, onError)
    }

    companion object {
        private val instance = ServiceDataProvider()

        @JvmStatic
        fun getInstance() = instance
    }
}
