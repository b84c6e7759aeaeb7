package unnamed

/**
 * Analytics parameters: the success flag, whether a default payment method
 * exists and its type.
 */
internal class PaymentAnalyticsParams2(
    private val hasDefaultPaymentMethod: Boolean,
    private val defaultPaymentMethodType: String?
) : AnalyticsParamsProvider {

    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any> {
        // The success flag is stored under ResultCodes.success.
        val baseMap = mutableMapOf<String, Any>(
            ResultCodes.success to isSuccess
        )

        with(EventKeys) {
            baseMap[hasDefaultPaymentMethodKey()] = hasDefaultPaymentMethod
            // A null type is stored as an empty string because the map holds non-null values.
            baseMap[paymentMethodTypeKey()] = defaultPaymentMethodType ?: ""
        }

        return baseMap
    }
}
