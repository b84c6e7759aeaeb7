/*
 * Builds the analytics map for a payment method: the success flag, then the type when known.
 */
package unnamed

internal class PaymentMethodParams(private val paymentMethodType: String?) : AnalyticsParamsProvider {

    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any> {
        return LinkedHashMap<String, Any>().apply {
            put(ResultCodes.success, isSuccess)
            // A null type omits the key, leaving only the success entry.
            paymentMethodType?.let { put(TypeKeyed.typeName, it) }
        }
    }
}
