package unnamed

/**
 * The total of a prebook's price modifiers and the modifiers that make it up.
 */
data class PriceModifiers(val totalAmount: Price2, val items: List<PrebookPercentageModifier>) {
    val total: String get() = totalAmount.toString()
}
