package unnamed


import com.solvezo.empark.data.enums.OpenedThroughType
internal class SubscriptionCounts(
    private val subscriptionsCount: Int,
    private val activeSubscriptionsCount: Int,
) : EventData {
    override fun toAnalyticsProperties(comesFrom: OpenedThroughType): Map<String, Any?> {
        return buildMap {
            // comesFrom is sent as the string form of its value. The counts stay integers.
            put(RelationKeys.COMES_FROM.key, comesFrom.value.toString())

            val keys = AnalyticsKeys.keys

            put(keys.subscriptionsCountKey, subscriptionsCount)
            put(keys.activeSubscriptionsCountKey, activeSubscriptionsCount)
        }
    }
}
