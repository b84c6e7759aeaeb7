/*
 * Supplies analytics parameters for a product evaluation: a fresh mutable map holding the success
 * flag, the evaluation's label and the product type, keyed by ResultCodes.success and the names
 * from AnalyticsParams3.
 */
package unnamed

internal class ProductAnalytics(
    private val evaluation: Polarity,
    private val productType: String,
) : AnalyticsParamsProvider {
    override fun toAnalyticsMap(
        isSuccess: Boolean,
        includeUserInfo: Boolean,
    ): Map<String, Any> {
        val parse = isSuccess
        val convertTo = AnalyticsParams3.names

        return mutableMapOf<String, Any>().apply {
            put(ResultCodes.success, parse)
            put(convertTo.evaluationKey, evaluation.label)
            put(convertTo.productTypeKey, productType)
        }
    }
}
