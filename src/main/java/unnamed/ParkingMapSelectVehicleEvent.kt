/*
 * Analytics action event PARKINGMAP_SELECT_VEHICLE, sending center name, zone name and plate, each
 * of which may be null.
 */
package unnamed

class ParkingMapSelectVehicleEvent(centerName: String?, zoneName: String?, plate: String?) : ActionEvent {
    override val data: AnalyticsParamsProvider = AnalyticsEvent(
        centerName,
        zoneName,
        plate
    )
    override val name: String
        get() = "PARKINGMAP_SELECT_VEHICLE"
}
