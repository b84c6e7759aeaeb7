package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The migrated subscription an execute returns: its contract, payment method, plate, park, plan
 * name and cost.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.subscriptionsMigration.models.SubscriptionMigrationApiModel")
data class SubscriptionMigrationApiModel(
    val contractId: String,
    val paymentMethodId: String,
    val plate: PlateApiModel,
    val park: SubscriptionParkApiModel,
    val planName: String,
    val costInfo: CostInfo? = null
)
