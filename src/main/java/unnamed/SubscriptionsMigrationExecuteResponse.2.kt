package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name differs from the Kotlin class name, so renaming the class does not change the
 * serialized identity.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.subscriptionsMigration.models.SubscriptionsMigrationExecuteResponseApiModel")
data class SubscriptionsMigrationExecuteResponse(
    val operationId: String,
    val migration: SubscriptionMigrationApiModel,
) {
    override fun toString(): String {
        return "SubscriptionsMigrationExecuteResponseApiModel(operationId=$operationId, migration=$migration)"
    }
}
