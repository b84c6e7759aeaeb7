/*
 * Turns one payment's status, park, plate, payment method and cost into analytics entries under
 * fixed key names.
 */
package unnamed

internal class PaymentReceiptData(
    private val status: String,
    private val parkName: String,
    private val plate: String,
    private val paymentMethodType: String,
    private val cost: String,
) : AnalyticsParamsProvider {

    /**
     * Each call builds a new map with six entries, and includeUserInfo does not change what goes
     * in it.
     */
    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any> {
        return mutableMapOf<String, Any>().apply {
            put(ResultCodes.success, isSuccess)
            put(StorageKeys.statusKey, status)
            put(StorageKeys.parkKey, parkName)
            put(StorageKeys.vehicleKey, plate)
            put(StorageKeys.paymentMethodTypeKey, paymentMethodType)
            put(StorageKeys.valueKey, cost)
        }
    }
}
