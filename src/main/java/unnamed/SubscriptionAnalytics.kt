/*
 * Produces an analytics map holding only the success flag and the stored subscription id.
 */
package unnamed

internal class SubscriptionAnalytics(
    private val subscriptionId: String
): AnalyticsParamsProvider {

    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any?> {
        return mapOf(
            ResultCodes.success to isSuccess,
            SubscriptionAnalyticsKeys.subscriptionId to subscriptionId
        )
    }
}
