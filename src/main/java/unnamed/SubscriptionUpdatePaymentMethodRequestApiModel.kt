/*
 * Serializable request body carrying one paymentMethodId; SerialName fixes the serial name
 * regardless of this class's package.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.subscriptions.models.SubscriptionUpdatePaymentMethodRequestApiModel")
internal data class SubscriptionUpdatePaymentMethodRequestApiModel(
    val paymentMethodId: String
)
