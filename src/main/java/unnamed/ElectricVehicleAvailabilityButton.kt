/*
 * Analytics action event that has no parameters and a fixed name.
 */
package unnamed

internal class ElectricVehicleAvailabilityButton : ActionEvent {
    override val data: AnalyticsParamsProvider = EmptyEventData()
    override val name: String = "ELECTRIC_VEHICLE_AVAILABILITY_BUTTON"
}
