/*
 * Analytics action event named EDIT_VEHICLE whose data is built once at construction from the
 * plate, plate type and express-entry flag.
 */
package unnamed

class EditVehicleEvent(plate: String?, plateType: String?, expressEntryActivated: Boolean) : ActionEvent {
  private var flowData: AnalyticsParamsProvider
  
  override val name: String
    get() = "EDIT_VEHICLE"
  
  override val data: AnalyticsParamsProvider
    get() = this.flowData
  
  init {
    this.flowData = PlateAnalyticsParams(plate, plateType, expressEntryActivated)
  }
}
