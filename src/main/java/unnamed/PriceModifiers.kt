package unnamed

import com.solvezo.empark.data.api.common.models.Price

/**
 * The total of a prebook's price modifiers and the modifiers that make it up.
 */
data class PriceModifiers(val totalAmount: Price, val items: List<PrebookPercentageModifier>) {
    val total: String get() = totalAmount.toString()
}
