package unnamed

/**
 * An amount with its currency, and the same amount in the other currencies it is shown in.
 */
data class PriceLine(
    val cost: PriceDescriptionItem,
    val displayedCost: List<PriceDescriptionItem>
)
