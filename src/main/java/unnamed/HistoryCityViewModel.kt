/*
 * Holds a city name and an optional, possibly null, position name.
 */
package unnamed

data class HistoryCityViewModel(
        val cityName: String,
        val positionName: String?
)
