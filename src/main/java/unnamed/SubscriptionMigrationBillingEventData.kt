/*
 * Billing event values for a subscription migration, Serializable so they can travel as serialized
 * data.
 */
package unnamed

import java.io.Serializable

data class SubscriptionMigrationBillingEventData(
    val parkName: String,
    val contractId: String,
    val selectedProductName: String,
    val plate: String,
    val paymentMethodType: String
) : Serializable
