/*
 * Serializable request body that submits a single code for a subscription.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.subscriptions.models.SubscriptionSubmitCodeRequestApiModel")
data class SubscriptionSubmitCodeRequestApiModel(val code: String)
