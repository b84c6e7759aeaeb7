/*
 * Keeps the values of one payment and turns them into an analytics map together with the caller's
 * success flag.
 */
package unnamed

/**
 * [PaymentEventProperties] to store payment event values
 */
class PaymentEventProperties(
    private val parkName: String,
    private val plate: String,
    private val paymentMethodType: String,
    private val price: String,
    private val productSelectedId: String,
    private val productSelectedName: String
) : AnalyticsParamsProvider {

    /**
     * LinkedHashMap keeps insertion order, so the success flag comes first and the six payment
     * fields follow. includeUserInfo is not read.
     */
    override fun toAnalyticsMap( isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any> = LinkedHashMap<String, Any>().apply {
        put(ResultCodes.success, isSuccess)

        AnalyticsKeys.run {
            put(getParkKey(), parkName)
            put(getVehicleKey(), plate)
            put(getPaymentMethodTypeKey(), paymentMethodType)
            put(getValueKey(), price)
            put(getProductSelectedIdKey(), productSelectedId)
            put(getProductSelectedNameKey(), productSelectedName)
        }
    }
}
