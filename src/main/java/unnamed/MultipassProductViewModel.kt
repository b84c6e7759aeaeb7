/*
 * Holds one multipass product for display: id, name, preformatted costs and the raw Price.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.Price

data class MultipassProductViewModel(
    val id: String,
    val name: String,
    val formattedCost: String,
    val formattedCostPerUnit: CostFormat?,
    val cost: Price,
)
