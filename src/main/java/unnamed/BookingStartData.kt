package unnamed

/**
 * Parameters of the booking start event: the park and the minimum price shown for it.
 */
class BookingStartData(
    private val parkName: String,
    private val minimumValue: String
) : AnalyticsParamsProvider {
    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any> = mutableMapOf<String, Any>().apply {
        put(ResultCodes.success, isSuccess)
        put(ParamKeys.park(), parkName)
        put(ParamKeys.minimumValue(), minimumValue)
    }
}
