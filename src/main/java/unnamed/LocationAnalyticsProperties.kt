/*
 * Builds the analytics parameter map for a location event: where the screen was opened from,
 * whether location is enabled, the city name and the park count.
 */
package unnamed


import com.solvezo.empark.data.enums.OpenedThroughType
internal class LocationAnalyticsProperties(
    private val locationEnabled: Boolean,
    private val cityName: String,
    private val parksCount: Int
) : EventData {

    override fun toMap(comesFrom: OpenedThroughType): Map<String, Any> {
        return mutableMapOf<String, Any>().apply {
            // The source is stored as the string form of its label, not as the enum itself.
            put(RelationKeys.COMES_FROM, comesFrom.label.toString())

            with(AnalyticsNames) {
                put(this.locationEnabledKey, locationEnabled)
                put(this.cityKey, cityName)
                put(this.parksCountKey, parksCount)
            }
        }
    }
}
