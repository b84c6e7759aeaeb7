/*
 * Pairs a vehicle with a flag saying whether it is already registered.
 */
package unnamed

internal data class AnalogSubscriptionVehicleChoiceViewModel(
    val vehicle: Vehicle,
    val isRegistered: Boolean,
)
