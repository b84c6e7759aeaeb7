/*
 * Turns one payment's park, plate, product and payment method details into a flat analytics
 * parameter map, together with whether the payment succeeded.
 */
package unnamed

class PaymentAnalyticsEvent(
    private val parkName: String,
    private val productSelectedId: String,
    private val productSelectedName: String,
    private val productSelectedPrice: String,
    private val plate: String,
    private val paymentMethodType: String,
    private val productSelectedExpirationDate: String
) : AnalyticsParamsProvider {


    /**
     * Each call fills a new map, so maps are never shared between calls; the success flag is
     * stored as a Boolean, and every other value is a String exactly as passed in.
     */
    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any?> {
        return mutableMapOf<String, Any?>().apply {
            // The success flag goes under the ResultCodes key, apart from the payment keys.
            put(ResultCodes.success, isSuccess)
            put(ParkingAnalyticsKeys.parkName(), parkName)
            put(ParkingAnalyticsKeys.plate(), plate)
            put(ParkingAnalyticsKeys.paymentMethodType(), paymentMethodType)
            put(ParkingAnalyticsKeys.productSelectedId(), productSelectedId)
            put(ParkingAnalyticsKeys.productSelectedName(), productSelectedName)
            put(ParkingAnalyticsKeys.productSelectedPrice(), productSelectedPrice)
            put(ParkingAnalyticsKeys.productSelectedExpirationDate(), productSelectedExpirationDate)
        }
    }
}
