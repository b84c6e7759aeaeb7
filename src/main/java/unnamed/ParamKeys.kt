/*
 * Defines fixed snake_case keys for parameter maps as functions on a companion object named Keys.
 * Each call returns the same string literal, such as "end_date" from endDate().
 */
package unnamed

interface ParamKeys: ResultCodes {
     companion object Keys {
         fun endDate() = "end_date"
         fun startDate() = "start_date"
         fun defaultPaymentMethod() = "default_payment_method"
         fun paymentMethodType() = "payment_method_type"
         fun defaultPaymentMethodType() = "default_payment_method_type"
         fun defaultPlate() = "default_plate"
         fun park() = "park"
         fun vehicle() = "vehicle"
         fun defaultVehicle() = "default_vehicle"
         fun minimumValue() = "minimum_value"
         fun value() = "value"
    }

}
