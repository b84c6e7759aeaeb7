package unnamed

/**
 * Takes no arguments; the payload is always a new ComesFromEventParams.
 */
class ElectricVehicleScreen: NamedData {
    private var eventData: EventData = ComesFromEventParams()

    override val data: EventData get() = eventData
    override val name: String get() = "OPENED_ELECTRIC_VEHICLE"
}
