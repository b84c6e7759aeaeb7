package unnamed

import java.io.Serializable

/**
 * A map search filter as it travels to the search screen (an intent extra): the serializable
 * copy of a ParkingFilter.
 */
sealed class SearchFilter : Serializable {
    data class ChargingStationFilter(val id: String, val label: String, val value: Boolean) : SearchFilter()

    data class ParkingFilter(val id: String, val choices: List<SearchFilterChoice>, val selectedChoiceId: String?) : SearchFilter()

    data class ParkFilter(val id: String, val name: String) : SearchFilter()
}

fun ParkingFilter.toSearchFilter(): SearchFilter = when (this) {
    is ParkingFilter.ChargingStationFilter -> SearchFilter.ChargingStationFilter(key, title, defaultValue)
    is ParkingFilter.SingleChoiceFilter -> SearchFilter.ParkingFilter(key, choices, selectedId)
    is ParkingFilter.ParkFilter -> SearchFilter.ParkFilter(filterUuid, name)
}
