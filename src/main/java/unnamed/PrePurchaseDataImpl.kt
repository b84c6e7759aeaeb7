/*
 * Turns the pre-purchase fields into an analytics parameter map. Each constructor value is held
 * privately, and toAnalyticsMap writes it under its StorageKeys name, with the price under
 * valueKey and the call's outcome under ResultCodes.success.
 */
package unnamed

/**
 * The parameters of the subscription pre-purchase event: park, product, prices with and without
 * discount, vehicle, payment method type and price.
 */
class PrePurchaseDataImpl(
    private val parkName: String,
    private val productSelectedId: String,
    private val productSelectedName: String,
    private val productSelectedPriceDiscountOn: String,
    private val productSelectedPriceDiscountOff: String,
    private val vehicle: String,
    private val paymentMethodType: String,
    private val price: String,
) : AnalyticsParamsProvider {
    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): MutableMap<String, Any> {
        // A LinkedHashMap keeps insertion order, so the success flag comes first and the price
        // last when the map is iterated.
        return LinkedHashMap<String, Any>().apply {
            put(ResultCodes.success, isSuccess)
            put(StorageKeys.parkKey, parkName)
            put(StorageKeys.productSelectedIdKey, productSelectedId)
            put(StorageKeys.productSelectedNameKey, productSelectedName)
            put(StorageKeys.productSelectedPriceDiscountOnKey, productSelectedPriceDiscountOn)
            put(StorageKeys.productSelectedPriceDiscountOffKey, productSelectedPriceDiscountOff)
            put(StorageKeys.vehicleKey, vehicle)
            put(StorageKeys.paymentMethodTypeKey, paymentMethodType)
            put(StorageKeys.valueKey, price)
        }
    }
}
