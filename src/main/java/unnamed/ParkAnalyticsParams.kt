/*
 * Builds an analytics parameter map with a success flag, the product type as text, the park name
 * and a value.
 */
package unnamed

class ParkAnalyticsParams(
    private val type: ParkSelectCatalogItem.ProductType,
    private val parkName: String,
    private val value: String
): AnalyticsParamsProvider {
    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any> =
        mutableMapOf<String, Any>().apply {
            put(ResultCodes.success, isSuccess)
            put(FilterQueryParams.typeKey, type.toString())
            put(FilterQueryParams.parkKey, parkName)
            put(FilterQueryParams.valueKey, value)
        }
}
