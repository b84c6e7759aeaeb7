/*
 * Builds the analytics parameter map for a booking: a success flag under ResultCodes.success, then
 * park name, plate, start and end dates, payment method type and price, each under the key that
 * the matching ParamKeys function returns.
 */
package unnamed

class BookingAnalyticsParams(
    private val parkName: String,
    private val startDate: String,
    private val endDate: String,
    private val plate: String,
    private val paymentMethodType: String,
    private val price: String
) : AnalyticsParamsProvider {
    /**
     * A new mutable map is built on each call; if two ParamKeys functions return the same key, the
     * later put overwrites the earlier value.
     */
    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any> = mutableMapOf<String, Any>().apply {
        put(ResultCodes.success, isSuccess)
        ParamKeys.run {
            put(park(), parkName)
            put(vehicle(), plate)
            // Qualified with this@BookingAnalyticsParams because inside keys.run, startDate names the key,
            // not this property.
            put(startDate(), this@BookingAnalyticsParams.startDate)
            put(endDate(), this@BookingAnalyticsParams.endDate)
            put(paymentMethodType(), this@BookingAnalyticsParams.paymentMethodType)
            put(value(), price)
        }
    }
}
