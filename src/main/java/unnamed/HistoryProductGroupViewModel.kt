/*
 * Pairs a header with the history items listed beneath it.
 */
package unnamed

data class HistoryProductGroupViewModel(
    val header: String,
    val products: List<HistoryItem>
)
