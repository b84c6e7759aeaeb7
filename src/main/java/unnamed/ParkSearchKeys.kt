/*
 * Extends RelationKeys; the KeyNames companion returns fixed snake_case key strings, and each
 * function returns the same literal on every call, such as "parks_count".
 */
package unnamed

interface ParkSearchKeys : RelationKeys {

    companion object KeyNames {

        fun catalog() = "catalog"

        fun chargingStation() = "charging_station"

        fun city() = "city"

        fun externalChargersCount() = "external_chargers_count"

        fun park() = "park"

        fun parksCount() = "parks_count"

        fun parksWithChargersCount() = "parks_with_chargers_count"

        fun telparkOwned() = "telpark_owned"

        fun locationEnabled() = "location_enabled"
    }
}
