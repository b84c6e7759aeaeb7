package unnamed

/**
 * What the history request gives: the history grouped under its date headers, and the count that
 * the list's empty state and disclaimer show as months.
 */
data class HistoryListDataViewModel(
    val sessions: List<HistoryProductGroupViewModel>,
    val cacheEpoch: Int
)
