/*
 * Always puts the success flag, and adds center and zone names only when they are non-null.
 * includeUserInfo is not used.
 */
package unnamed

internal class SessionAnalyticsParams constructor(
        private val centerName: String?,
        private val zoneName: String?) : AnalyticsParamsProvider {

    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean) =
            mutableMapOf<String, Any>(
                    ResultCodes.success to isSuccess
            ).apply {
                centerName?.let { put(AnalyticsParamKey.centerName, it) }
                zoneName?.let { put(AnalyticsParamKey.zoneName, it) }
            }
}
