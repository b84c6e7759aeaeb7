/*
 * Names the screens a route can point to, each tied to a string key exposed through Keyed. Being
 * Serializable, a value can travel inside serialized payloads.
 */
package unnamed

import java.io.Serializable

enum class ScreenPath(override val key: String): Keyed, Serializable {
    DEFAULT_PATH("default_path"),
    CONSUMABLE_USAGE("consumable_usage_path"),
    PARKING_ONSTREET_SESSION_DETAIL("parking_onstreet_session_detail_path"),
    PARKING_OFFSTREET_SESSION_DETAIL("parking_offstreet_session_detail_path"),
    /**
     * Its key is parking_pass_detail_path, not a prebook name.
     */
    PREBOOK_DETAIL("parking_pass_detail_path"),
    CONSUMABLE_USAGE_DETAIL("consumable_usage_detail_path"),
    OFFENSES_DETAIL("offenses_detail_path"),
    SUBSCRIPTION_DETAIL("subscription_detail_path"),
    SUBSCRIPTIONS("subscriptions_path"),
    ELECTRIC_VEHICLE("electric_vehicle_path"),
    PAYMENT_METHODS("payment_methods_path")
}
