/*
 * Builds the event map for a parking entry: the origin label, as a string, under
 * RelationKeys.COMES_FROM, then the park name and plate under AnalyticsNames keys.
 */
package unnamed


import com.solvezo.empark.data.enums.OpenedThroughType
class ParkingEntryData(
    private val parkName: String,
    private val plate: String
) : EventData {
    override fun toMap(comesFrom: OpenedThroughType): Map<String, Any> = mutableMapOf<String, Any>().apply {
        put(RelationKeys.COMES_FROM, comesFrom.label.toString())
        // parkKey and vehicleKey resolve on AnalyticsNames.
        AnalyticsNames.run {
            put(parkKey, parkName)
            put(vehicleKey, plate)
        }
    }
}
