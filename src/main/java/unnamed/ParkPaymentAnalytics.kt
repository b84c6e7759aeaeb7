/*
 * Holds the details of one parking payment and turns them into an analytics parameter map: the
 * success flag under the shared result key and each of the six stored strings under its parking
 * analytics key.
 */
package unnamed

internal class ParkPaymentAnalytics(
    private val parkName: String,
    private val plate: String,
    private val paymentMethodType: String,
    private val price: String,
    private val productSelectedId: String,
    private val productSelectedName: String
) : AnalyticsParamsProvider {

    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any?> =
        mapOf(
            ResultCodes.success to isSuccess,
            ParkingAnalyticsKeys.parkName() to parkName,
            ParkingAnalyticsKeys.plate() to plate,
            ParkingAnalyticsKeys.paymentMethodType() to paymentMethodType,
            ParkingAnalyticsKeys.price() to price,
            ParkingAnalyticsKeys.productSelectedId() to productSelectedId,
            ParkingAnalyticsKeys.productSelectedName() to productSelectedName
        )
}
