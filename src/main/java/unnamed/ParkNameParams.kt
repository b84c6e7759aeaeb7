package unnamed

/**
 * This class provides additional parameter information for a analytic use case.
 */
internal class ParkNameParams(
    private val parkName: String
) : AnalyticsParamsProvider {
    /**
     * includeUserInfo is ignored; the map always holds exactly the success flag and park name.
     */
    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any> {
        return mutableMapOf<String, Any>().apply {
            put(messages.successKey, isSuccess)
            put(param.parkNameKey, parkName)
        }
    }
}
