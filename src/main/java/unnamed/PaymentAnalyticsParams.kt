/*
 * Builds a fresh map on each call holding the success flag and the default payment method facts.
 */
package unnamed

class PaymentAnalyticsParams(
    private val hasDefaultPaymentMethod: Boolean,
    private val defaultPaymentMethodType: String?
) : AnalyticsParamsProvider {
    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any> = mutableMapOf<String, Any>().apply {
        put(ResultCodes.success, isSuccess)
        put(ParamKeys.defaultPaymentMethod(), hasDefaultPaymentMethod)
        // A null type is replaced here because the map's values are non-null Any.
        put(ParamKeys.defaultPaymentMethodType(), defaultPaymentMethodType ?: "")
    }
}
