/*
 * Supplies analytics parameters for a default payment method choice: the result flag, the default
 * flag and its type.
 */
package unnamed

private class DefaultPaymentMethodParams(
    private val defaultPaymentMethod: Boolean,
    private val defaultPaymentMethodType: String?
) : AnalyticsParamsProvider {

    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        map[RESULT_CODES.key()] = isSuccess
        map[KEYS.defaultPaymentMethod] = defaultPaymentMethod
        // Map values cannot be null, so a missing type is sent as an empty string.
        map[KEYS.defaultPaymentMethodType] = defaultPaymentMethodType.orEmpty()
        return map
    }
}
