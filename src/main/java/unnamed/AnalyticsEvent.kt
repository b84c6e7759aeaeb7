/*
 * Builds a flat analytics parameter map for one event, always recording the success flag and
 * adding the plate, center name and zone name only when each is not null.
 */
package unnamed

internal class AnalyticsEvent constructor(
    private val centerName: String?,
    private val zoneName: String?,
    private val plate: String?
) : AnalyticsParamsProvider {

    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any> {
        val map: MutableMap<String, Any> = mutableMapOf()
        map[ResultCodes.success] = isSuccess

        // Null fields are left out rather than stored, since the map's values are typed Any and
        // cannot hold null.
        if (plate != null) {
            map[AnalyticsParamKey.plate] = plate
        }

        if (centerName != null) {
            map[AnalyticsParamKey.centerName] = centerName
        }
        if (zoneName != null) {
            map[AnalyticsParamKey.zoneName] = zoneName
        }
        return map
    }
}
