/*
 * Data class holding a title and a list of ItemData, compared by value.
 */
package unnamed

data class VariableTariffDetailsViewModel(
    val title: String,
    val items: List<ItemData>)
