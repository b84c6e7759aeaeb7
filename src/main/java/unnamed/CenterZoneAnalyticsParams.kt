/*
 * Builds an ordered analytics map with the success flag first, then the center and zone names only
 * when they are non-null; includeUserInfo is ignored.
 */
package unnamed

internal class CenterZoneAnalyticsParams(
    private val centerName: String?,
    private val zoneName: String?
) : AnalyticsParamsProvider {

    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any> {
        return linkedMapOf<String, Any>().apply {
            put(ResultCodes.success, isSuccess)
            centerName?.let { put(ParkingAnalyticsKeys.centerKey, it) }
            zoneName?.let { put(ParkingAnalyticsKeys.zoneKey, it) }
        }
    }
}
