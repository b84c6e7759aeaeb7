package unnamed

import com.solvezo.empark.data.enums.OpenedThroughType

/**
 * Sent when the migration search shows the analog subscriptions found: one entry for each, the
 * analog price as the full price and the digital price as the discounted one.
 */
class ErrorsEvent(plates: List<PlateListItem>) : NamedData {
    override val name: String get() = "SUBSCRIPTION_MIGRATION_LIST_OPENED"

    override val data: EventData = SubscriptionsMigrationListData(
        plates.map {
            linkedMapOf("contractId" to it.id, "name" to it.planName, "parkName" to it.parkName, "fullPrice" to it.analogPrice, "priceWithDiscount" to it.digitalPrice)
        }
    )
}

private class SubscriptionsMigrationListData(private val items: List<Map<String, String>>) : EventData {
    override fun toMap(comesFrom: OpenedThroughType): Map<String, Any> = linkedMapOf("subscriptions" to items)
}
