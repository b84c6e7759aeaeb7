/*
 * Serializable first-payment data for a subscription: price, start date and end date. The explicit
 * SerialName fixes the class's serialized name.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.Price
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.subscriptions.models.SubscriptionFirstPaymentApiModel")
data class SubscriptionFirstPaymentApiModel(
    val price: Price,
    val startDate: String,
    val endDate: String
)
