/*
 * Supplies parameter key strings through the companion Keys, such as baseValue() giving
 * base_value. Each function returns a fixed literal, so every caller gets the same key text.
 */
package unnamed

internal interface ParamKeys2 {

    companion object Keys {
        fun baseValue() = "base_value"
        fun finalValue() = "final_value"
        fun startDate() = "start_date"
        fun endDate() = "end_date"
        fun numberOfDays() = "number_of_days"

        fun fees() = "fees"

        fun discounts() = "discounts"

        fun value() = "value"

        fun vehicle() = "vehicle"

        fun status() = "status"

        fun comesFrom() = "comes_from"

        fun errorType() = "error_type"

        fun park() = "park"

        fun locationEnabled() = "location_enabled"

        fun city() = "city"

        fun parksCount() = "parks_count"

        fun benefitsCount() = "benefits_count"

        fun paymentMethodType() = "payment_method_type"
    }
}
