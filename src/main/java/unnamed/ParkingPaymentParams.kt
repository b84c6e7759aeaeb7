/*
 * Builds the analytics map for a parking payment: a success flag, then park, dates, plate, payment
 * method and price, under keys from a shared key object.
 */
package unnamed

class ParkingPaymentParams(
    private val parkName: String,
    private val startDate: String,
    private val endDate: String,
    private val plate: String,
    private val paymentMethodType: String,
    private val price: String?
): AnalyticsParamsProvider {
    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any> {
        val paramsMap = mutableMapOf<String, Any>()
        // The caller passes the outcome, so one instance can report success or failure;
        // includeUserInfo is not read.
        paramsMap[ResultCodes.success] = isSuccess
        with(ParamKeys.keys) {
            // The key object has properties with the same names, so the values are qualified.
            paramsMap[park] = parkName
            paramsMap[startDate] = this@ParkingPaymentParams.startDate
            paramsMap[endDate] = this@ParkingPaymentParams.endDate
            paramsMap[vehicle] = plate
            paramsMap[paymentMethodType] = this@ParkingPaymentParams.paymentMethodType
            // A missing price is stored as an empty string, because the map's values cannot be
            // null.
            paramsMap[value] = price ?: ""
        }

        return paramsMap
    }
}
