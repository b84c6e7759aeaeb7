/*
 * Supplies analytics parameter key names through the KeyNames companion, each a getter returning a
 * fixed snake_case string; implementers also inherit RelationKeys.
 */
package unnamed

interface AnalyticsNames:RelationKeys{
    companion object KeyNames {

        /**
         * Each getter returns the same literal on every read, so callers can compare keys by
         * value.
         */
        val baseValueKey:String get() = "base_value"

        val cityKey: String get() = "city"
        val parkKey: String get() = "park"
        val parksCountKey: String get() = "parks_count"
        val remainingPassesKey: String get() = "remaining_passes"
        val feesKey: String get() = "fees"
        val vehicleKey: String get() = "vehicle"
        val discountsKey: String get() = "discounts"
        val catalogKey: String get() = "catalog"
        val finalValueKey: String get() = "final_value"
        val locationEnabledKey: String get() = "location_enabled"
    }
}
