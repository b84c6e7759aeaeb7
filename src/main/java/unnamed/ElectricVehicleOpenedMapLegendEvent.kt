/*
 * Named event with a fixed name and a new ComesFromEventParams payload.
 */
package unnamed

class ElectricVehicleOpenedMapLegendEvent : NamedData {
    override val name: String
        get() = "ELECTRIC_VEHICLE_OPENED_MAPLEGEND"
    override val data: EventData = ComesFromEventParams()
}
