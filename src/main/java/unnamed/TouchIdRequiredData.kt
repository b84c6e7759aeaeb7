/*
 * Reports whether touch id is required. The map always holds exactly two keys: the success flag
 * and isActive.
 */
package unnamed

/**
 * includeUserInfo does not change the map.
 */
class TouchIdRequiredData(private val isActive: Boolean) : AnalyticsParamsProvider {
    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any?> =
        mutableMapOf<String, Any?>().apply {
            put(ResultCodes.success, isSuccess)
            put("touch_id_required", isActive)
        }
}
