/*
 * Enumerates catalog location kinds, split into parks and charging stations by charger
 * availability, plus UNKNOWN.
 */
package unnamed

enum class CatalogLocationType {
    PARK,
    PARK_WITH_AVAILABLE_CHARGERS,
    PARK_WITH_UNAVAILABLE_CHARGERS,
    AVAILABLE_CHARGING_STATION,
    UNAVAILABLE_CHARGING_STATION, UNKNOWN
}
