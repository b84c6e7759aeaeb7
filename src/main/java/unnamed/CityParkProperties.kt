/*
 * Builds the event map for a city's parks, with the entry point's label under
 * RelationKeys.COMES_FROM and the location flag, city name and park count under keys from
 * AnalyticsKeys.
 */
package unnamed


import com.solvezo.empark.data.enums.OpenedThroughType
internal class CityParkProperties(
    private val locationEnabled: Boolean,
    private val cityName: String,
    private val parksCount: Int
) : EventData {

    override fun toMap(comesFrom: OpenedThroughType): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        map[RelationKeys.COMES_FROM] = comesFrom.label.toString()
        AnalyticsKeys.let {
            map[it.getLocationEnabledKey()] = locationEnabled
            map[it.getCityKey()] = cityName
            map[it.getParksCountKey()] = parksCount
        }
        return map
    }
}
