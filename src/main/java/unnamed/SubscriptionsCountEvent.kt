package unnamed

import com.solvezo.empark.data.enums.OpenedThroughType

/**
 * The subscriptions list was opened with subscriptions: how many in all and how many active.
 */
class SubscriptionsCountEvent(
    totalCount: Int,
    activeCount: Int
) : NamedData {
    override val name: String = "SUBSCRIPTION_LIST_OPENED"
    override val data: EventData = object : EventData {
        override fun toMap(comesFrom: OpenedThroughType): Map<String, Any> =
            ComesFromEventParams().toMap(comesFrom) + mapOf(
                "subscriptions_count" to totalCount,
                "active_subscriptions_count" to activeCount
            )
    }
}
