package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The body that starts a subscription purchase for a plan.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.subscriptions.models.SubscriptionStartPurchaseRequestApiModel")
data class SubscriptionCreateRequest(
    val planId: String
)
