/*
 * An action event named ELECTRIC_VEHICLE_VEHICLE_OPEN whose parameters come from the
 * default-vehicle flag and plate.
 */
package unnamed

class ElectricVehicleOpenItem(
    private val hasDefaultVehicle: Boolean,
    private val defaultPlate: String?,
) : ActionEvent {
    override val name = "ELECTRIC_VEHICLE_VEHICLE_OPEN"
    override val data: AnalyticsParamsProvider = DefaultVehicleState(hasDefaultVehicle, defaultPlate)
}
