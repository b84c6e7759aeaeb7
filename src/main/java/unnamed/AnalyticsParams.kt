/*
 * Flattens a purchase's park, contract, product name, discounted and undiscounted prices, vehicle
 * plate and payment method into an analytics map keyed by shared constants.
 */
package unnamed

class AnalyticsParams(private val parkName: String, private val contractId: String, private val productSelectedName: String, private val productSelectedPriceDiscountOn: String, private val productSelectedPriceDiscountOff: String, private val plate: String, private val paymentMethodType: String) : AnalyticsParamsProvider {
    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): MutableMap<String, Any> {
        // A LinkedHashMap keeps insertion order, so the success flag comes first and the other
        // entries follow in the order they are put below.
        return LinkedHashMap<String, Any>().apply {
            put(ResultCodes.success, isSuccess)
            put(StorageKeys.parkKey, parkName)
            put(StorageKeys.contractIdKey, contractId)
            put(StorageKeys.productSelectedNameKey, productSelectedName)
            put(StorageKeys.productSelectedPriceDiscountOnKey, productSelectedPriceDiscountOn)
            put(StorageKeys.productSelectedPriceDiscountOffKey, productSelectedPriceDiscountOff)
            put(StorageKeys.vehicleKey, plate)
            put(StorageKeys.paymentMethodTypeKey, paymentMethodType)
        }
    }
}
