/*
 * Builds an analytics map for a plate. The success flag is always included; plate, plate type and
 * express entry are added only when user info is requested.
 */
package unnamed

class PlateAnalyticsParams(
    private val plate: String?,
    private val plateType: String?,
    private val expressEntryActivated: Boolean
) : AnalyticsParamsProvider {
    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any> =
        mutableMapOf<String, Any>().apply {
            put(ResultCodes.success, isSuccess)
            if (includeUserInfo) {
                // A null plate or plate type leaves its key out, since the map holds non-null
                // values.
                plate?.let { put(PlateAnalyticsKeys.plate, it) }
                plateType?.let { put(PlateAnalyticsKeys.plateType, it) }
                put(PlateAnalyticsKeys.expressEntry, expressEntryActivated)
            }
        }
}
