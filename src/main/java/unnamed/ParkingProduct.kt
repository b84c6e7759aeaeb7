/*
 * Models parking purchases as a closed set of five data classes, and each one turns its fields
 * into a string attribute map keyed by ParameterKey values and tagged with a ProductType. Every
 * type derives amount by reading the VALUE entry back out of its own map through
 * ProductDefaults.parseAmount. Each one reports a quantity of 1 and uses its selection field as
 * name. Because attributes is a getter, the map is rebuilt on every read, and amount is parsed
 * again on every read.
 */
package unnamed

import java.util.NoSuchElementException

sealed interface ParkingProduct {

    /**
     * Values are the raw constructor strings, with no formatting applied.
     */
    val attributes: Map<String, String>

    /**
     * Derived from the VALUE attribute rather than stored; see parseAmount.
     */
    val amount: Float

    val name: String

    fun quantity(): Float

    object ProductDefaults {
        /**
         * Looks up VALUE with getValue, which throws NoSuchElementException when the key is
         * absent, and that case falls back to 0. For example, a map without VALUE yields 0f, and
         * so does a VALUE for which parseOrNull returns null.
         */
        fun parseAmount(product: ParkingProduct): Float = try {
            val stringValue = product.attributes.getValue(ParameterKey.VALUE.value)
            Formatters.DefaultFormatter.parseOrNull(stringValue)?.toFloat() ?: product.defaultValue()
        } catch (e: NoSuchElementException) {
            product.defaultValue()
        }

        /**
         * Ignores its argument, so every product reports a quantity of 1.
         */
        fun defaultQuantity(product: ParkingProduct): Float = 1f

        /**
         * Private, so only ProductDefaults uses this 0f fallback; the receiver is ignored.
         */
        private fun ParkingProduct.defaultValue(): Float = 0f
    }

    /**
     * Information about the product being purchased
     */
    data class Subscription(
        val subscriptionName: String,
        val park: String,
        val plate: String,
        val startDate: String,
        val endDate: String,
        val paymentMethodType: String,
        val value: String,
    ) : ParkingProduct {
        /**
         * Tagged SUBSCRIPTION; this is the only type whose map carries a SUBSCRIPTION_NAME entry.
         */
        override val attributes: Map<String, String>
            get() = mapOf(
                ParameterKey.PRODUCT.value to ProductType.SUBSCRIPTION.value,
                ParameterKey.VEHICLE.value to plate,
                ParameterKey.SUBSCRIPTION_NAME.value to subscriptionName,
                ParameterKey.PARK.value to park,
                ParameterKey.START_DATE.value to startDate,
                ParameterKey.END_DATE.value to endDate,
                ParameterKey.PAYMENT_METHOD_TYPE.value to paymentMethodType,
                ParameterKey.VALUE.value to value,
            )
        /**
         * Because amount is a getter and not a constructor property, the generated equals,
         * hashCode and toString leave it out.
         */
        override val amount: Float get() = ProductDefaults.parseAmount(product = this)
        override val name: String get() = subscriptionName
        override fun quantity(): Float = ProductDefaults.defaultQuantity(product = this)
    }

    /**
     * Information about the product being purchased
     */
    data class Prebook(
        val selectedBooking: String,
        val park: String,
        val plate: String,
        val startDate: String,
        val endDate: String,
        val paymentMethodType: String,
        val value: String,
    ) : ParkingProduct {
        /**
         * Tagged BOOKING; the map has no entry for selectedBooking, which appears only through
         * name.
         */
        override val attributes: Map<String, String>
            get() = mapOf(
                ParameterKey.PRODUCT.value to ProductType.BOOKING.value,
                ParameterKey.VEHICLE.value to plate,
                ParameterKey.PARK.value to park,
                ParameterKey.START_DATE.value to startDate,
                ParameterKey.END_DATE.value to endDate,
                ParameterKey.PAYMENT_METHOD_TYPE.value to paymentMethodType,
                ParameterKey.VALUE.value to value,
            )
        override val amount: Float get() = ProductDefaults.parseAmount(product = this)
        override val name: String get() = selectedBooking
        override fun quantity(): Float = ProductDefaults.defaultQuantity(product = this)
    }

    /**
     * Information about the product being purchased
     */
    data class Multipass(
        val multipassPack: String,
        val park: String,
        val plate: String,
        val paymentMethodType: String,
        val value: String,
    ) : ParkingProduct {
        /**
         * Tagged MULTIPASS; the map has no start or end date, because the class holds neither.
         */
        override val attributes: Map<String, String>
            get() = mapOf(
                ParameterKey.PRODUCT.value to ProductType.MULTIPASS.value,
                ParameterKey.VEHICLE.value to plate,
                ParameterKey.MULTIPASS_PACK.value to multipassPack,
                ParameterKey.PARK.value to park,
                ParameterKey.PAYMENT_METHOD_TYPE.value to paymentMethodType,
                ParameterKey.VALUE.value to value,
            )
        override val amount: Float get() = ProductDefaults.parseAmount(product = this)
        override val name: String get() = multipassPack
        override fun quantity(): Float = ProductDefaults.defaultQuantity(product = this)
    }

    /**
     * Information about the product being purchased
     */
    data class OnStreetSession(
        val selectedZone: String,
        val city: String,
        val plate: String,
        val startDate: String,
        val paymentMethodType: String,
        val value: String,
    ) : ParkingProduct {
        /**
         * Tagged ONSTREET_SESSION; it is keyed by CITY rather than PARK and has a start date but
         * no end date.
         */
        override val attributes: Map<String, String>
            get() = mapOf(
                ParameterKey.PRODUCT.value to ProductType.ONSTREET_SESSION.value,
                ParameterKey.VEHICLE.value to plate,
                ParameterKey.SELECTED_ZONE.value to selectedZone,
                ParameterKey.CITY.value to city,
                ParameterKey.START_DATE.value to startDate,
                ParameterKey.PAYMENT_METHOD_TYPE.value to paymentMethodType,
                ParameterKey.VALUE.value to value,
            )
        override val amount: Float get() = ProductDefaults.parseAmount(product = this)
        override val name: String get() = selectedZone
        override fun quantity(): Float = ProductDefaults.defaultQuantity(product = this)
    }

    /**
     * Information about the product being purchased
     */
    data class OnStreetPass(
        val selectedPass: String,
        val city: String,
        val plate: String,
        val startDate: String,
        val endDate: String,
        val paymentMethodType: String,
        val value: String,
    ) : ParkingProduct {
        /**
         * Tagged ONSTREET_PASS; like the session it uses CITY instead of PARK, but it also carries
         * END_DATE.
         */
        override val attributes: Map<String, String>
            get() = mapOf(
                ParameterKey.PRODUCT.value to ProductType.ONSTREET_PASS.value,
                ParameterKey.VEHICLE.value to plate,
                ParameterKey.SELECTED_PASS.value to selectedPass,
                ParameterKey.CITY.value to city,
                ParameterKey.START_DATE.value to startDate,
                ParameterKey.END_DATE.value to endDate,
                ParameterKey.PAYMENT_METHOD_TYPE.value to paymentMethodType,
                ParameterKey.VALUE.value to value,
            )
        override val amount: Float get() = ProductDefaults.parseAmount(product = this)
        override val name: String get() = selectedPass
        override fun quantity(): Float = ProductDefaults.defaultQuantity(product = this)
    }

}
