/*
 * Reads and writes payment methods through the paymentCache of the injected PreferenceStores, so
 * callers of PaymentMethodDataSource only handle the preference model.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.PaymentMethod

/**
 * Items are converted at this boundary: toPaymentMethodPrefModel on load, toPaymentMethod on save.
 */
class PaymentMethodStore(private val sharedPreferences: PreferenceStores) : PaymentMethodDataSource {
    override fun getPaymentMethods(): List<PaymentMethodPrefModel> =
        sharedPreferences.paymentCache.getPaymentMethods().map { it.toPaymentMethodPrefModel() }

    override fun setPaymentMethods(paymentMethods: List<PaymentMethodPrefModel>) {
        sharedPreferences.paymentCache.setPaymentMethods(paymentMethods.map { it.toPaymentMethod() })
    }

    /**
     * Only the id reaches the cache here, so no model conversion is needed.
     */
    override fun removePaymentMethod(id: String) {
        sharedPreferences.paymentCache.removePaymentMethod(id)
    }
}
