/*
 * Analytics event SUBSCRIPTION_CATALOG_OPENED, carrying the park name and catalog products as
 * attributes.
 */
package unnamed

class SubscriptionCatalogEvent(
    parkName: String,
    catalog: List<SubscriptionsCatalogProductEventInfo>
) : NamedData {

    override val name: String = "SUBSCRIPTION_CATALOG_OPENED"

    override val data: EventData = ParkAnalyticsAttributes(parkName, catalog)
}
