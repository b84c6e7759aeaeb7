/*
 * Serializable plan with a name and a Price, under an explicit serial name that stays fixed if the
 * class is renamed or moved.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.Price
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.mobilitySdk.data.api.subscriptionsMigration.models.SubscriptionsMigrationPlanApiModel")
data class SubscriptionsMigrationPlanApiModel(
    val name: String,
    val price: Price
)
