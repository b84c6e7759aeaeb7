/*
 * Declares how express entry list models are fetched, with or without retries.
 */
package unnamed

interface ExpressEntryListModelMapper {
    fun fetchStations(viewModel: ExpressEntryListViewModel): List<ExpressEntryListModel>
    fun fetchStationsWithRetry(retryCount: Int): List<ExpressEntryListModel>
}
