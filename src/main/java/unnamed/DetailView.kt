package unnamed

interface DetailView : BaseView2, LoadingView {
    /**
     * Renders a loaded off-street session. Loading state comes from LoadingView.
     */
    fun showDetail(detailModel: OffStreetSessionDetailModel)
}
