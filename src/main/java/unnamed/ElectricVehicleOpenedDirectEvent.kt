package unnamed

/**
 * Fixed event name with a new DefaultEventData per instance.
 */
internal class ElectricVehicleOpenedDirectEvent : NamedData {

    override val data: EventData = DefaultEventData()

    override val name: String
        get() = "ELECTRIC_VEHICLE_OPENED_DIRECT"
}
