package unnamed

import com.solvezo.empark.data.enums.OpenedThroughType

/**
 * Parameters of the catalog map's charging station opened event: the station's name, its catalog
 * rows (title to value) and whether Telpark runs it.
 */
internal class ChargingStationOpenedData(
    private val chargingStationName: String,
    private val catalogItems: Map<String, String>,
    private val telparkOwned: Boolean
) : EventData {

    override fun toMap(comesFrom: OpenedThroughType): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        map[RelationKeys.COMES_FROM] = comesFrom.label.toString()
        map[ParkSearchKeys.chargingStation()] = chargingStationName
        map[ParkSearchKeys.catalog()] = catalogItems
        map[ParkSearchKeys.telparkOwned()] = telparkOwned
        return map
    }
}
