/*
 * Gathers the string keys for stored values on the interface's companion object, with each key
 * exposed as a property whose getter returns a fixed literal. Types that implement the interface
 * also inherit ResultCodes.
 */
package unnamed

/**
 * Implementers are also ResultCodes; the keys live on the companion, reachable as
 * StorageKeys.Keys or as StorageKeys.
 */
interface StorageKeys : ResultCodes {
    companion object Keys {
        /**
         * Because these are getters and not const vals, they are not compile-time constants, so
         * they cannot be used where Kotlin requires a constant, such as in annotation arguments.
         */
        val notificationsEnabledKey: String
            get() = "notifications_enabled"

        val contractIdKey: String
            get() = "contract_id"

        val defaultPaymentMethodKey: String
            get() = "default_payment_method"

        val defaultPaymentMethodTypeKey: String
            get() = "default_payment_method_type"

        val defaultPlateKey: String
            get() = "default_plate"

        val defaultVehicleKey: String
            get() = "default_vehicle"

        val parkKey: String
            get() = "park"

        /**
         * This key differs from defaultPaymentMethodTypeKey only by that key's default_ prefix, so
         * the two values are stored under separate keys.
         */
        val paymentMethodTypeKey: String
            get() = "payment_method_type"

        val productSelectedIdKey: String
            get() = "product_selected_id"

        val productSelectedNameKey: String
            get() = "product_selected_name"

        val productSelectedParkKey: String
            get() = "product_selected_park"

        /**
         * The four price keys share the product_selected_price_ prefix and differ only by their
         * suffix.
         */
        val productSelectedPriceDiscountKey: String
            get() = "product_selected_price_discount"

        val productSelectedPriceDiscountOffKey: String
            get() = "product_selected_price_discount_off"

        val productSelectedPriceDiscountOnKey: String
            get() = "product_selected_price_discount_on"

        val productSelectedPriceNoDiscountKey: String
            get() = "product_selected_price_no_discount"

        val statusKey: String
            get() = "status"

        val valueKey: String
            get() = "value"

        val vehicleKey: String
            get() = "vehicle"
    }
}
