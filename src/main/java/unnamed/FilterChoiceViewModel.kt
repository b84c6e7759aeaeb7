/*
 * Immutable pair of an id and a display label for one filter choice.
 */
package unnamed

data class FilterChoiceViewModel(
    val id: String,
    val label: String
)
