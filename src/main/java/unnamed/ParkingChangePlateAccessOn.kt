/*
 * Action event carrying the plate, with the plate type left null and express entry flagged as
 * activated.
 */
package unnamed

class ParkingChangePlateAccessOn(
    plate: String?
) : ActionEvent {
    override val name: String = "PARKING_CHANGE_PLATE_ACCESS_ON"
    override val data: AnalyticsParamsProvider = PlateAnalyticsParams(
        plate = plate, plateType = null, expressEntryActivated = true
    )
}
