package unnamed

/**
 * Parameters of the prebook date picker event: the start and end dates chosen so far.
 */
class BookingDateData(
    private val startDate: String?,
    private val endDate: String?
) : AnalyticsParamsProvider {
    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any> = mutableMapOf<String, Any>().apply {
        put(ResultCodes.success, isSuccess)
        // A date not chosen yet is sent as an empty string, so both keys are always present.
        put(ParamKeys.startDate(), startDate ?: "")
        put(ParamKeys.endDate(), endDate ?: "")
    }
}
