package unnamed

class PaymentAnalyticsEvent(
    private val parkName: String,
    private val productSelectedId: String,
    private val productSelectedName: String,
    private val productSelectedPrice: String,
    private val plate: String,
    private val paymentMethodType: String,
    private val productSelectedExpirationDate: String
) : AnalyticsParamsProvider {


    /**
     * Builds a fresh map on each call. Every field goes in as a String; only the success flag is a
     * Boolean.
     */
    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any?> {
        return mutableMapOf<String, Any?>().apply {
            // The success flag's key comes from Delim2.messages, not from EventKeys.paramKeys.
            put(Delim2.messages.key(), isSuccess)
            put(EventKeys.paramKeys.parkName(), parkName)
            put(EventKeys.paramKeys.plate(), plate)
            put(EventKeys.paramKeys.paymentMethodType(), paymentMethodType)
            put(EventKeys.paramKeys.productSelectedId(), productSelectedId)
            put(EventKeys.paramKeys.productSelectedName(), productSelectedName)
            put(EventKeys.paramKeys.productSelectedPrice(), productSelectedPrice)
            put(EventKeys.paramKeys.productSelectedExpirationDate(), productSelectedExpirationDate)
        }
    }
}
