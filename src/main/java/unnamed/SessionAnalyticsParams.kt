package unnamed

internal class SessionAnalyticsParams constructor(
        private val centerName: String?,
        private val zoneName: String?) : AnalyticsParamsProvider {

    /**
     * success is always present. Center and zone keys are added only when non-null, because the
     * map holds non-null values.
     */
    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean) =
            mutableMapOf<String, Any>(
                    CommonAnalyticsKeys.success to isSuccess
            ).apply {
                centerName?.let { put(ParkingAnalyticsKeys.centerName, it) }
                zoneName?.let { put(ParkingAnalyticsKeys.zoneName, it) }
            }
}
