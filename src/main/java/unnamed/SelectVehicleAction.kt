/*
 * Analytics action named SELECT_VEHICLE, carrying the plate, its type and whether express entry is
 * on.
 */
package unnamed

class SelectVehicleAction(plate: String?, plateType: String?, expressEntryActivated: Boolean) : ActionEvent {
  override val name: String
    get() = "SELECT_VEHICLE"

  override val data: AnalyticsParamsProvider = PlateAnalyticsParams(plate, plateType, expressEntryActivated)
}
