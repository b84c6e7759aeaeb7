/*
 * Pairs a cost held as text with its CostUnit.
 */
package unnamed

data class MultipassCostPerUnit(
    val value: String,
    val unit: CostUnit,
)
