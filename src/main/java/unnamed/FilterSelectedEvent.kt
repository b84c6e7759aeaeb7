package unnamed

/**
 * The catalog map's filter tap: which filter (its id and name) was selected.
 */
class FilterSelectedEvent(
    filterUuid: String,
    filterName: String
) : ActionEvent {
    override val name: String get() = "CATALOG_MAP_FILTER_SELECTED"

    override val data: AnalyticsParamsProvider = object : AnalyticsParamsProvider {
        override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any?> =
            linkedMapOf(ResultCodes.success to isSuccess, "filter_id" to filterUuid, "filter_name" to filterName)
    }
}
