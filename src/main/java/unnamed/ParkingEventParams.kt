/*
 * Builds the analytics payload for the parking confirmation event. ParkingConfirmationEvent passes
 * its constructor values into the private ParkingEventParams, which turns them into a key/value
 * map when asked. Null values are left out, and the plate and both coordinate pairs are added only
 * when includeUserInfo is true.
 */
package unnamed

private class ParkingEventParams(
    private val plate: String?,
    private val centerName: String?,
    private val zoneName: String?,
    private val cost: String?,
    private val durationMs: Long?,
    private val chargedCost: String?,
    private val positionId: String?,
    private val gpsLatitude: Double?,
    private val gpsLongitude: Double?,
    private val parkingLatitude: Double?,
    private val parkingLongitude: Double?,
    private val parkingSessionId: String?
) : AnalyticsParamsProvider {

    /**
     * The map always holds the success flag; every other key appears only when its value is
     * non-null.
     */
    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any> {
        return mutableMapOf<String, Any>().apply {
            put(ResultCodes.success, isSuccess)
            if (includeUserInfo) plate?.let { put(AnalyticsParamKey.plate, it) }
            centerName?.let { put(AnalyticsParamKey.centerName, it) }
            zoneName?.let { put(AnalyticsParamKey.zoneName, it) }
            // positionId is reported under the zoneId key.
            positionId?.let { put(AnalyticsParamKey.zoneId, it) }
            // Cost and duration go in only as a pair, and charged cost only with them; e.g. cost
            // "2.50" with a null duration adds none of the three.
            if (cost != null && durationMs != null) {
                AnalyticsParamKey.Keys.let {
                    put(it.cost, cost)
                    put(it.durationMs, durationMs)
                    chargedCost?.let { chargedCost -> put(it.chargedCost, chargedCost) }
                }
            }
            if (includeUserInfo) {
                plate?.let { put(AnalyticsParamKey.plate, it) }
                if (gpsLatitude != null && gpsLongitude != null) {
                    // Coordinates are joined as "lat,lon"; e.g. 40.4 and -3.7 give "40.4,-3.7".
                    put(AnalyticsParamKey.gpsCoordinates, "$gpsLatitude,$gpsLongitude")
                }
                if (parkingLatitude != null && parkingLongitude != null) {
                    put(AnalyticsParamKey.parkingCoordinates, "$parkingLatitude,$parkingLongitude")
                }
            }
            parkingSessionId?.let {
                put(AnalyticsParamKey.parkingSessionId, it)
            }
        }
    }
}


/**
 * Confirm pressed on the parking confirmation screen: the plate, the center and zone, the fare's
 * cost, duration and charged cost, the zone id, the user's and the vehicle's coordinates and the
 * session id (empty before the session exists).
 */
class ParkingConfirmationEvent(
    plate: String?,
    centerName: String?,
    zoneName: String?,
    cost: String?,
    durationMs: Long?,
    chargedCost: String?,
    positionId: String?,
    gpsLatitude: Double?,
    gpsLongitude: Double?,
    parkingLatitude: Double?,
    parkingLongitude: Double?,
    parkingSessionId: String?
) : ActionEvent {

    override val name: String = "PARKING_CONFIRMATION"

    /**
     * Holds the raw values; the map is built later by toAnalyticsMap with the caller's flags.
     */
    override val data: AnalyticsParamsProvider = ParkingEventParams(
        plate, centerName, zoneName, cost, durationMs, chargedCost, positionId,
        gpsLatitude, gpsLongitude, parkingLatitude, parkingLongitude, parkingSessionId
    )
}
