/*
 * Builds an event parameter map for the city parks tab. The map holds the origin label under
 * COMES_FROM, then the location flag, city name and parks count under CITY_PARKS_TAB keys, and
 * LinkedHashMap keeps that insertion order.
 */
package unnamed


import com.solvezo.empark.data.enums.OpenedThroughType
internal class CityParksProperties(
    private val isLocationEnabled: Boolean,
    private val cityName: String,
    private val parksCount: Int,
) : EventData {
    override fun toMap(comesFrom: OpenedThroughType): kotlin.collections.Map<String, Any> {
        return kotlin.collections.LinkedHashMap<String, Any>().apply {
            put(RelationKeys.COMES_FROM, comesFrom.label.toString())
            with(ParamKeys.CITY_PARKS_TAB) {
                put(locationEnabledParam, isLocationEnabled)
                put(cityNameParam, cityName)
                put(parksCountParam, parksCount)
            }
        }
    }
}
