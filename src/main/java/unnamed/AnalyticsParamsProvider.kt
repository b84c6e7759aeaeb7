/*
 * Contract for producing a string-keyed analytics map from a success flag and a user-info flag.
 */
package unnamed

interface AnalyticsParamsProvider {
    fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any?>
}
