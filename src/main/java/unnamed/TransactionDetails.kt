package unnamed

/**
 * Price lines of a promise; each one is null when the promise has no such amount.
 */
data class TransactionDetails(
    val base: PriceLine?,
    val fees: PriceLine?,
    val discount: PriceLine?
)

/**
 * Base, fees and discount in that order: each present line gives a strong row with its total,
 * followed by a row for each of its displayed costs.
 */
fun TransactionDetails.toModelResult(): List<SummarySectionItem> = listOfNotNull(base, fees, discount).flatMap { line ->
    listOf(SummarySectionItem(SummarySectionItem.SummarySectionType.STRONG, line.cost.description, line.cost.cost)) +
        line.displayedCost.map { SummarySectionItem(SummarySectionItem.SummarySectionType.STANDARD, it.description, it.cost) }
}
