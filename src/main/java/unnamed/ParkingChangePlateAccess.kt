/*
 * Action event whose data wraps the plate, a null second value and the express-entry flag.
 */
package unnamed

class ParkingChangePlateAccess(
        plate: String?,
        isExpressEntryEnabled: Boolean
) : ActionEvent {
    override val name: String
        get() = "PARKING_CHANGE_PLATE_ACCESS"
    override val data: AnalyticsParamsProvider = PlateAnalyticsParams(plate, null, isExpressEntryEnabled)
}
