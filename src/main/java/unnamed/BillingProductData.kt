package unnamed

import java.io.Serializable

/**
 * The product being bought, as the billing screen reports it: park, plan, vehicle plate and
 * payment method type ("" when not chosen).
 */
data class BillingProductData(
    val subscriptionPlace: String,
    val subscriptionPlanName: String,
    val subscriptionPlanDescription: String,
    val subscriptionVehicle: String,
    val subscriptionPaymentMethod: String
) : Serializable
