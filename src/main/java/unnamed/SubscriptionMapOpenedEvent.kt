/*
 * Names an event and packs its location-enabled flag, city name and parks count into
 * CityParkProperties.
 */
package unnamed

class SubscriptionMapOpenedEvent(
    locationEnabled: Boolean,
    cityName: String,
    parksCount: Int
) : NamedData {
    override val name: String get() = "SUBSCRIPTION_MAP_OPENED"
    override val data: EventData = CityParkProperties(locationEnabled, cityName, parksCount)
}
