package unnamed

/**
 * Holds one discount's identifier, display text and price.
 */
data class Discount(
    val id: String,
    val description: String,
    val price: Price2
)
