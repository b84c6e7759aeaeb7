package unnamed

import com.solvezo.empark.data.api.common.models.Price

/**
 * The plan of a subscription in the subscriptions list.
 */
data class PlanSummary(
    val id: String,
    val name: String,
    val price: Price,
    val description: List<String>,
    val marketingDescription: List<String>
)
