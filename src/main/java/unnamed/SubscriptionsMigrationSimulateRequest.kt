package unnamed

import com.solvezo.empark.data.api.common.models.Plate

/**
 * Input for a migration simulation. toSimulateRequestApiModel does not forward operationId.
 */
data class SubscriptionsMigrationSimulateRequest(
    val operationId: String,
    val contractId: String,
    val paymentMethodId: String,
    val plate: Plate
)
