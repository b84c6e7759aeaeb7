/*
 * Serializable value bundle describing a subscription migration; payment method and cost info may
 * be null.
 */
package unnamed

import java.io.Serializable

data class SubscriptionMigrationVSO(
    val contractId: String,
    val planName: String,
    val park: SubscriptionParkVSO,
    val vehicle: VehicleVSO,
    val paymentMethod: PaymentMethodVSO?,
    val costInfo: SubscriptionMigrationCostInfo?
) : Serializable
