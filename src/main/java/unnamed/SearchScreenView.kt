/*
 * Declares the search screen callbacks for clearing and showing results, setting a search delegate
 * and showing charging-station previews.
 */
package unnamed

interface SearchScreenView : BaseScreenView, LoadingView {
    fun clearResults()
    fun showResults()
    fun setSearchDelegate(searchDelegate: SearchDelegate?)
    fun showPreview(previewModel: ChargingStationPreviewViewModel)
}
