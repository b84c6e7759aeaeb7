/*
 * Action event whose data holds the given center and zone names as session analytics params.
 */
package unnamed

internal class ParkingMapSelectZoneFromMultilist(centerName: String?, zoneName: String?) : ActionEvent {

    override val name: String = "PARKINGMAP_SELECT_ZONE_FROM_MULTILIST"

    override val data: AnalyticsParamsProvider = SessionAnalyticsParams(centerName, zoneName)
}
