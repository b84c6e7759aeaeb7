package unnamed

/**
 * Analytics params provider for product subscription analytics.
 */
class ProductSubscriptionAnalytics(
    private val parkId: String,
    private val parkName: String,
    private val productId: String,
    private val productName: String,
    private val subscriptionId: String
) : AnalyticsParamsProvider {

    /**
     * Always returns the same six entries. isSuccess goes under the MESSAGES key and the rest are
     * the constructor values unchanged.
     */
    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any> {
        val parameters = mutableMapOf<String, Any>()
        parameters[AnalyticsParam.MESSAGES.key] = isSuccess
        parameters[ProductAnalyticsParams.PRODUCT_PARK_ID] = parkId
        parameters[ProductAnalyticsParams.PRODUCT_PARK_NAME] = parkName
        parameters[ProductAnalyticsParams.PRODUCT_PACKAGE_ID] = productId
        parameters[ProductAnalyticsParams.PRODUCT_PACKAGE_TITLE] = productName
        parameters[ProductAnalyticsParams.PRODUCT_SUBSCRIPTION_ID] = subscriptionId

        return parameters
    }
}
