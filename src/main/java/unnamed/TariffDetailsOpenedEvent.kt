/*
 * Event named for opening electric vehicle tariff details, carrying ComesFromEventParams data.
 */
package unnamed

internal class TariffDetailsOpenedEvent : NamedData {
    override val data: EventData = ComesFromEventParams()
    override val name: String
        get() = "ELECTRIC_VEHICLE_TARIFF_DETAILS_OPENED"
}
