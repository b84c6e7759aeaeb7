package unnamed

import com.solvezo.empark.data.api.common.models.Price

/**
 * One multipass product that a park's catalog offers: its cost formatted in full and per unit,
 * the raw cost, and whether it can be chosen.
 */
data class ParkOption(
    val id: String,
    val name: String,
    val formattedCost: String,
    val costPerUnit: String,
    val cost: Price,
    val isActive: Boolean
)
