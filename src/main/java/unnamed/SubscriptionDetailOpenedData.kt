package unnamed


import com.solvezo.empark.data.enums.OpenedThroughType
/**
 * Builds the analytics payload for an opened subscription detail: the origin label plus the five
 * fields, each under a key from AnalyticsKeys.
 */
internal class SubscriptionDetailOpenedData(
    private val status: String,
    private val parkName: String,
    private val plate: String,
    private val paymentMethodType: String,
    private val cost: String,
) : EventData {
    override fun toMap(comesFrom: OpenedThroughType): Map<String, Any> {
        // mutableMapOf keeps insertion order, so entries come out in the order put; every value is
        // a String.
        return mutableMapOf<String, Any>().apply {
            put(RelationKeys.COMES_FROM, comesFrom.label.toString())
            put(AnalyticsKeys.getStatusKey(), status)
            put(AnalyticsKeys.getParkKey(), parkName)
            put(AnalyticsKeys.getVehicleKey(), plate)
            put(AnalyticsKeys.getPaymentMethodTypeKey(), paymentMethodType)
            put(AnalyticsKeys.getValueKey(), cost)
        }
    }
}
