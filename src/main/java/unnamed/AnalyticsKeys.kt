/*
 * Provides fixed parameter names for analytics events through functions on the companion Keys,
 * each returning one constant snake_case string. The interface declares no members of its own
 * beyond what it inherits from RelationKeys. Changing a returned string changes the key that every
 * caller sends, so existing values must stay stable.
 */
package unnamed

interface AnalyticsKeys : RelationKeys {
    companion object Keys {
        fun getStatusKey(): String = "status"
        fun getLocationEnabledKey(): String = "location_enabled"
        fun getPaymentMethodTypeKey(): String = "payment_method_type"
        fun getVehiclesNumberKey(): String = "vehicles_number"
        fun getVehicleKey(): String = "vehicle"
        fun getValueKey(): String = "value"
        fun getParksCountKey(): String = "parks_count"
        fun getParkKey(): String = "park"
        fun getCityKey(): String = "city"
        fun getSubscriptionsCountKey(): String = "subscriptions_count"
        fun getSubscriptionListKey(): String = "subscription_list"
        fun getProductSelectedNameKey(): String = "product_selected_name"
        fun getProductSelectedIdKey(): String = "product_selected_id"
        fun getCatalogKey(): String = "catalog"
        fun getActiveSubscriptionsCountKey(): String = "active_subscriptions_count"
    }
}
