/*
 * Describes a subscription plan decoded by kotlinx.serialization, with its price, two lists of
 * description text and an optional discount. The discount defaults to null when absent from the
 * input.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.Price
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name replaces the class's own name in its serialization descriptor.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.subscriptions.models.SubscriptionPlanApiModel")
data class ParkPlanApiModel(
    val id: String,
    val name: String,
    val price: Price,
    val description: SafeApiList<String>,
    val marketingDescription: SafeApiList<String>,
    val discount: Discount? = null
) {
    override fun toString(): String {
        return "SubscriptionPlanApiModel(id=$id, name=$name, price=$price, description=$description" +
            ", marketingDescription=$marketingDescription, discount=$discount)"
    }
}
