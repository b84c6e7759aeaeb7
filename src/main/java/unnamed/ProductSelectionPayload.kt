package unnamed

class ProductSelectionPayload(
    private val parkName: String,
    private val productSelectedId: String,
    private val productSelectedName: String,
    private val productSelectedPriceDiscount: String,
    private val productSelectedPriceNoDiscount: String
): AnalyticsParamsProvider {
    override fun toAnalyticsMap(
        isSuccess: Boolean,
        includeUserInfo: Boolean
    ): Map<String, Any> {
        // The success flag is always added; the five product entries use keys from
        // ParkingProductEventKeys, and each value is sent as the string it was given.
        return mutableMapOf<String, Any>().apply {
            put(AnalyticsCommonKey.SUCCESS.key, isSuccess)
            with(ParkingProductEventKeys) {
                put(parkKey, parkName)
                put(productSelectedIdKey, productSelectedId)
                put(productSelectedNameKey, productSelectedName)
                put(productSelectedPriceDiscountKey, productSelectedPriceDiscount)
                put(productSelectedPriceNoDiscountKey, productSelectedPriceNoDiscount)
            }
        }
    }
}
