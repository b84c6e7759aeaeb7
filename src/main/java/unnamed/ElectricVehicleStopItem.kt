/*
 * Analytics action named ELECTRIC_VEHICLE_STOP that carries no parameter data.
 */
package unnamed

class ElectricVehicleStopItem : ActionEvent {
    override val name: String
        get() = "ELECTRIC_VEHICLE_STOP"
    override val data: AnalyticsParamsProvider = EmptyEventData()
}
