/*
 * Lists the feature flags, each pairing a string key with the Boolean used as its default value.
 */
package unnamed

enum class FeatureFlag(val key: String, val defaultValue: Boolean) {
    PARKING_METER_FLOW_V2_ENABLED("parkingMeterFlowV2Enabled", false),

    /**
     * This is the only flag that defaults to true.
     */
    PARKING_METER_FALLBACK_V1_ENABLED("parkingMeterFallbackV1Enabled", true),

    PAYMENT_METHODS_DELETE_SDK_ENABLED("paymentMethodsDeleteSdkEnabled", false),

    SUBSCRIPTIONS_UPDATE_PAYMENT_METHOD_ENABLED("subscriptionsUpdatePaymentMethodEnabled", false),

    CATALOG_MAP_ENABLED("catalogMapEnabled", false),

    SUBSCRIPTIONS_MIGRATION_ENABLED("subscriptionsMigrationEnabled", false),

    PREBOOKS_USE_PARK_PINS_ENABLED("prebooksUseParkPinsEnabled", false),
}
