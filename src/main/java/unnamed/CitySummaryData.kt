package unnamed

import com.solvezo.empark.data.enums.OpenedThroughType

/**
 * Parameters of the catalog map's city summary: location permission, the city at the camera and
 * the three counts of what the map shows there.
 */
internal class CitySummaryData(
    private val locationEnabled: Boolean,
    private val cityName: String,
    private val parksCount: Int,
    private val parksWithChargersCount: Int,
    private val externalChargersCount: Int
) : EventData {

    override fun toMap(comesFrom: OpenedThroughType): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        map[RelationKeys.COMES_FROM] = comesFrom.label.toString()
        map[ParkSearchKeys.locationEnabled()] = locationEnabled
        map[ParkSearchKeys.city()] = cityName
        map[ParkSearchKeys.parksCount()] = parksCount
        map[ParkSearchKeys.parksWithChargersCount()] = parksWithChargersCount
        map[ParkSearchKeys.externalChargersCount()] = externalChargersCount
        return map
    }
}
