/*
 * Analytics event OPENED_VEHICLES_DETAILS, carrying only a new ComesFromEventParams payload.
 */
package unnamed

class OpenedVehiclesDetailsEvent : NamedData {
    override val name: String = "OPENED_VEHICLES_DETAILS"
    override val data: EventData = ComesFromEventParams()
}
