package unnamed

/**
 * A filter that the map's search offers; a charging station filter is a yes/no setting.
 */
sealed class ParkingFilter {
    data class SingleChoiceFilter(
        val key: String,
        val choices: List<SearchFilterChoice>,
        val selectedId: String?
    ) : ParkingFilter()

    data class ChargingStationFilter(
        val key: String,
        val title: String,
        val defaultValue: Boolean
    ) : ParkingFilter()

    data class ParkFilter(val filterUuid: String, val name: String) : ParkingFilter()
}
