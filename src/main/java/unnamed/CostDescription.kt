package unnamed

import java.io.Serializable

/**
 * One part of a price breakdown: what it is for and its formatted cost.
 */
data class CostDescription(
    val description: String,
    val cost: String
) : Serializable
