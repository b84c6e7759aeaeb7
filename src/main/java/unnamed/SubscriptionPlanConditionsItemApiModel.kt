/*
 * Serializable API model for one plan condition with summary and full text; toConditionModel
 * converts it into the domain item.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.subscriptions.models.SubscriptionPlanConditionsItemApiModel")
data class SubscriptionPlanConditionsItemApiModel(
    val summary: String,
    val fullText: String
)
