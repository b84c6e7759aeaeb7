package unnamed

/**
 * A remote config fetch finished; error tells why it failed.
 */
class RemoteConfigFetchEvent(error: String? = null) : ActionEvent {
    override val name: String = "REMOTE_CONFIG_FETCH"
    override val data: AnalyticsParamsProvider = object : AnalyticsParamsProvider {
        override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any?> =
            mapOf(ResultCodes.success to isSuccess, ResultCodes.errorMessage to error)
    }
}
