package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The body of a subscription pre-purchase: the start date goes as formatted text; only discountId
 * may be null.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.subscriptions.models.SubscriptionPrePurchaseRequestApiModel")
data class SubscriptionPrePurchaseRequestApiModel(
    val paymentMethodId: String,
    val plate: PlateApiModel,
    val startDate: String,
    val discountId: String?
)
