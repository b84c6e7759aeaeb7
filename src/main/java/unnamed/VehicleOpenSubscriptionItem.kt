/*
 * Analytics action event named SUBSCRIPTION_VEHICLE_OPEN whose parameters report whether a default
 * vehicle exists and its plate.
 */
package unnamed

class VehicleOpenSubscriptionItem(
    hasDefaultVehicle: Boolean,
    defaultPlate: String?
) : ActionEvent {
    override val name: String = "SUBSCRIPTION_VEHICLE_OPEN"
    override val data: AnalyticsParamsProvider =
        DefaultVehicleState(hasDefaultVehicle, defaultPlate)
}
