/*
 * Builds the analytics map for default payment method details, holding the success flag, whether a
 * default method exists, and that method's type.
 */
package unnamed

internal class DefaultPaymentMethodParams(
    private val hasDefaultPaymentMethod:
    Boolean,
    private val defaultPaymentMethodType: String?
) : AnalyticsParamsProvider {
    override fun toAnalyticsMap(isSuccess: Boolean,
                                includeUserInfo: Boolean): Map<String, Any> {
        return mutableMapOf<String, Any>().apply {
            this[ResultCodes.success] = isSuccess
            this[StorageKeys.defaultPaymentMethodKey] = hasDefaultPaymentMethod
            // A null type is stored as an empty string, because the map only takes non-null
            // values.
            this[StorageKeys.defaultPaymentMethodTypeKey] = defaultPaymentMethodType.orEmpty()
        }
    }
}
