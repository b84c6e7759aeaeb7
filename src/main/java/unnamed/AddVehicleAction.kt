/*
 * Analytics action named ADD_VEHICLE whose parameters are built from the vehicle's plate, its
 * plate type and its express entry flag.
 */
package unnamed

class AddVehicleAction(plate: String?, plateType: String?, expressEntryActivated: Boolean) : ActionEvent {
  override val name: String
    get() = "ADD_VEHICLE"

  override val data: AnalyticsParamsProvider = PlateAnalyticsParams(plate, plateType, expressEntryActivated)
}
