package unnamed

interface PrebooksDetailView : BaseScreenView, LoadingView {
    /**
     * Adds one detail callback on top of BaseScreenView and LoadingView.
     */
    fun onDetail(detail: PrebookDetailViewModel)
}
