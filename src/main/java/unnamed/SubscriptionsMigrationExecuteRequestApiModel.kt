/*
 * Serializable request body that pairs a simulation id with customer data. SerialName replaces the
 * class name as its serialized type name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.subscriptionsMigration.models.SubscriptionsMigrationExecuteRequestApiModel")
data class SubscriptionsMigrationExecuteRequestApiModel(
    val simulationId: String,
    val customer: CustomerApiModel
)
