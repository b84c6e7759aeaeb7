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
     * Always returns the same six entries. isSuccess goes under the success result key and the rest are
     * the constructor values unchanged.
     */
    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any> {
        val parameters = mutableMapOf<String, Any>()
        parameters[ResultCodes.success] = isSuccess
        parameters[SubscriptionAnalyticsKeys.parkId] = parkId
        parameters[SubscriptionAnalyticsKeys.parkName] = parkName
        parameters[SubscriptionAnalyticsKeys.productId] = productId
        parameters[SubscriptionAnalyticsKeys.productName] = productName
        parameters[SubscriptionAnalyticsKeys.subscriptionId] = subscriptionId

        return parameters
    }
}
