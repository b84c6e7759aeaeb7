package unnamed

/**
 * Vehicle change chosen on the BSM duration screen. The name is fixed; the data carries only comes-from params.
 */
class ChangeVehicleEvent : NamedData {
    override val name: String
        get() = "CHANGE_VEHICLE_EVENT"

    override val data: EventData = ComesFromEventParams()
}
