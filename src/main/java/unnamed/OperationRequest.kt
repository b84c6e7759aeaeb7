package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The body that executes a subscription purchase operation: the customer's billing data.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.subscriptions.models.SubscriptionExecutePurchaseRequestApiModel")
data class OperationRequest(
    val operationId: String,
    val customer: CustomerApiModel? = null
)
