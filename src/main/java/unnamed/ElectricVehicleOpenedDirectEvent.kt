package unnamed

/**
 * Fixed event name with a new ComesFromEventParams per instance.
 */
internal class ElectricVehicleOpenedDirectEvent : NamedData {

    override val data: EventData = ComesFromEventParams()

    override val name: String
        get() = "ELECTRIC_VEHICLE_OPENED_DIRECT"
}
