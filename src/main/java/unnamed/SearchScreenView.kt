package unnamed

interface SearchScreenView : BaseView2, LoadingView {
    fun clearResults()
    fun showResults()
    /**
     * A null delegate is accepted.
     */
    fun setSearchDelegate(searchDelegate: SearchDelegate?)
    fun showPreview(previewModel: ChargingStationPreviewViewModel)
}
