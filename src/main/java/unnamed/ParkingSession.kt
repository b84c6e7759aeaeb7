package unnamed

class ParkingSession(
    private val parkName: String,
    private val startDate: String,
    private val endDate: String,
    private val plate: String,
    private val paymentMethodType: String,
    private val price: String
) : AnalyticsParamsProvider {
    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any> = mutableMapOf<String, Any>().apply {
        // The success flag is stored under messages.key, outside keys.
        put(ResultCodes.success, isSuccess)
        ParamKeys.run {
            put(park(), parkName)
            put(vehicle(), plate)
            // Qualified with this@ParkingSession because inside keys.run, startDate names the key,
            // not this property.
            put(startDate(), this@ParkingSession.startDate)
            put(endDate(), this@ParkingSession.endDate)
            put(paymentMethodType(), this@ParkingSession.paymentMethodType)
            put(value(), price)
        }
    }
}
