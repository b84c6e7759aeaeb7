/*
 * Builds an analytics parameter map holding the success flag plus any center and product names
 * that are present.
 */
package unnamed

internal class CenterProductAnalyticsParams(private val centerName: String?, private val productName: String?) : AnalyticsParamsProvider {

    /**
     * includeUserInfo is ignored; null names are left out of the map rather than stored as null
     * values.
     */
    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any?> {
        val params = mutableMapOf<String, Any?>()
        params[ResultCodes.success] = isSuccess
        centerName?.let {
            params[AnalyticsParamKey.centerName] = it
        }
        productName?.let {
            params[AnalyticsParamKey.productName] = it
        }
        return params
    }
}
