/*
 * Serializable response from starting a subscription purchase, carrying the operation id and the
 * payment method types allowed for it.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.subscriptions.models.SubscriptionStartPurchaseResponseApiModel")
data class SubscriptionStartPurchaseResponseApiModel(
    val operationId:String,
    val allowedPaymentMethodTypes: SafeApiList<String>
)
