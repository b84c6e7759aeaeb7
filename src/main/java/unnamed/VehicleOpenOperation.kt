/*
 * Defines an analytics event named MULTIPASS_VEHICLE_OPEN. Its parameters come once from the
 * constructor's default-vehicle state, and only this class can replace them.
 */
package unnamed

internal class VehicleOpenOperation(
    hasDefaultVehicle: Boolean,
    defaultPlate: String?,
) : ActionEvent {

    override var data: AnalyticsParamsProvider = DefaultVehicleState(hasDefaultVehicle, defaultPlate)
        private set
    override val name: String
        get() = "MULTIPASS_VEHICLE_OPEN"
}
