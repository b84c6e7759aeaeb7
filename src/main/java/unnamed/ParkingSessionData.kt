package unnamed


import com.solvezo.empark.data.enums.OpenedThroughType
internal class ParkingSessionData(
    private val status: String,
    private val parkName: String,
    private val plate: String,
    private val paymentMethodType: String,
    private val cost: String,
) : EventData {
    /**
     * Builds a fresh map on each call. The origin is stored as the string form of its value, and
     * every other field is stored as given.
     */
    override fun toMap(comesFrom: OpenedThroughType): Map<String, Any> {
        return mutableMapOf<String, Any>().apply {
            put(RelationKeys.COMES_FROM, comesFrom.label.toString())
            put(AnalyticsKeys.keys.statusKey, status)
            put(AnalyticsKeys.keys.parkKey, parkName)
            put(AnalyticsKeys.keys.vehicleKey, plate)
            put(AnalyticsKeys.keys.paymentMethodTypeKey, paymentMethodType)
            put(AnalyticsKeys.keys.valueKey, cost)
        }
    }
}
