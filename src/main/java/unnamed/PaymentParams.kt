/*
 * Holds five payment details and turns them, with a success flag, into an analytics map keyed by
 * ResultCodes and ParkingAnalyticsKeys.
 */
package unnamed

internal class PaymentParams(
    private val parkName: String,
    private val productSelectedId: String,
    private val productSelectedName: String,
    private val plate: String,
    private val paymentMethodType: String
) : AnalyticsParamsProvider {

    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any> =
        mutableMapOf<String, Any>().apply {
            // A new map is built on every call, with the success flag put first and then the five
            // string values.
            put(ResultCodes.success, isSuccess)
            // ParkingAnalyticsKeys supplies the key functions for the five payment string values.
            with(ParkingAnalyticsKeys) {
                put(parkName(), parkName)
                put(plate(), plate)
                put(paymentMethodType(), paymentMethodType)
                put(productSelectedId(), productSelectedId)
                put(productSelectedName(), productSelectedName)
            }
        }
}
