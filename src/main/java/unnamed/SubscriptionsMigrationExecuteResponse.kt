package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * operationId is private, so callers cannot read it, but it still counts in equals, hashCode and
 * toString.
 */
data class SubscriptionsMigrationExecuteResponse(
    private val operationId: String,
    val migration: SubscriptionModel
)

/**
 * A migrated subscription: its contract, payment method, plate, park, plan and cost.
 */
data class SubscriptionModel(
    val contractId: String,
    val paymentMethodId: String,
    val plate: VehiclePlate,
    val park: SubscriptionParkModel,
    val planName: String,
    val costInfo: SubscriptionMigrationCost?
)

/**
 * The execute response as the API sends it. The serial name differs from the Kotlin class name, so
 * renaming the class does not change the serialized identity.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.subscriptionsMigration.models.SubscriptionsMigrationExecuteResponseApiModel")
data class SubscriptionsMigrationExecuteResponseApiModel(
    val operationId: String,
    val migration: SubscriptionMigrationApiModel,
) {
    override fun toString(): String {
        return "SubscriptionsMigrationExecuteResponseApiModel(operationId=$operationId, migration=$migration)"
    }
}
