package unnamed

/**
 * The payment methods kept on the device ([SdkPreferences.savedPaymentMethods]).
 */
interface PaymentMethodDataSource {
    fun getPaymentMethods(): List<PaymentMethodPrefModel>

    fun setPaymentMethods(paymentMethods: List<PaymentMethodPrefModel>)

    fun removePaymentMethod(id: String)
}
