package unnamed

interface DetailObserver : BaseView2, LoadingView {
    /**
     * Adds one detail callback on top of BaseView2 and LoadingView.
     */
    fun onDetail(detail: PrebookDetailViewModel)
}
