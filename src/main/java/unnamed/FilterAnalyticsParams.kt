/*
 * Builds an ordered analytics map with the success flag, filter id and filter label, all of which
 * are always present; includeUserInfo is ignored.
 */
package unnamed

internal class FilterAnalyticsParams(
    private val filterId: String,
    private val filterLabel: String
) : AnalyticsParamsProvider {
    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any> {
        return linkedMapOf<String, Any>().apply {
            put(ResultCodes.success, isSuccess)
            put(FilterAnalyticsKeys.filterIdKey, filterId)
            put(FilterAnalyticsKeys.filterLabelKey, filterLabel)
        }
    }
}
