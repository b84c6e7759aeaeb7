/*
 * Builds the analytics map for subscription counts, adding total and active counts to where the
 * screen was opened from, with keys from shared analytics key tables.
 */
package unnamed


import com.solvezo.empark.data.enums.OpenedThroughType
internal class SubscriptionCounts(
    private val subscriptionsCount: Int,
    private val activeSubscriptionsCount: Int,
) : EventData {
    override fun toMap(comesFrom: OpenedThroughType): Map<String, Any> {
        return buildMap {
            put(RelationKeys.COMES_FROM, comesFrom.label.toString())

            val keys = AnalyticsKeys

            put(keys.getSubscriptionsCountKey(), subscriptionsCount)
            put(keys.getActiveSubscriptionsCountKey(), activeSubscriptionsCount)
        }
    }
}
