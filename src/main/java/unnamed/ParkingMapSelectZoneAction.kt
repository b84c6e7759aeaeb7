/*
 * An analytics event for picking a zone on the parking map, carrying the optional center and zone
 * names.
 */
package unnamed

class ParkingMapSelectZoneAction(centerName: String?, zoneName: String?) : ActionEvent {

    override val name: String
        get() = "PARKINGMAP_SELECT_ZONE"

    override var data: AnalyticsParamsProvider = SessionAnalyticsParams(centerName, zoneName)
        private set
}
