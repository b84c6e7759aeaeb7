package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * model class to store information of pre-purchase information
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.subscriptions.models.SubscriptionPrePurchaseResponseApiModel")
data class SubscriptionPrePurchaseResponseApiModel(
    val operationId: String,
    val promise: SubscriptionPromise,
    val customer: CustomerApiModel? = null
)

/**
 * The promise of a subscription pre-purchase: its id, its date and the first payment it holds.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.subscriptions.models.SubscriptionPromiseApiModel")
data class SubscriptionPromise(
    val id: String,
    val date: String,
    val details: SubscriptionFirstPaymentApiModel
)
