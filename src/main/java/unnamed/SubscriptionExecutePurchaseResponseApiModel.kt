/*
 * Models the purchase-execution response as a sealed set of outcomes decoded through
 * PurchaseStatusSerializer, each subclass carrying only its status's fields.
 */
package unnamed

import kotlinx.serialization.Serializable

/*
 * Some status types have specific fields, while others don't.
 * */
@Serializable(with = PurchaseStatusSerializer::class)
internal sealed class SubscriptionExecutePurchaseResponseApiModel {

    @Serializable
    data class Successful(
        val operationId: String,
        val subscription: SubscriptionApiModel
    ) : SubscriptionExecutePurchaseResponseApiModel()

    @Serializable
    data class VerificationRequired(
        val operationId: String,
        val emailHint: String
    ) : SubscriptionExecutePurchaseResponseApiModel()

    /**
     * Has no fields, so every decoded Unknown is the same single instance.
     */
    @Serializable
    data object Unknown : SubscriptionExecutePurchaseResponseApiModel()
}
