/*
 * Names the catalog map opening event and wraps the five given values in a CitySummaryData, which
 * turns them into the event's parameter map.
 */
package unnamed

class CitySummaryEvent(
    locationEnabled: Boolean,
    cityName: String,
    parksCount: Int,
    parksWithChargersCount: Int,
    externalChargersCount: Int
) : NamedData {
    override val name: String get() = "CATALOG_MAP_OPENED"

    override val data: EventData =
        CitySummaryData(locationEnabled, cityName, parksCount, parksWithChargersCount, externalChargersCount)
}
