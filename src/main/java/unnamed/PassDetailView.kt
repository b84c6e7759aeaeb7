package unnamed

/**
 * The pass detail screen as its presenter (PassDetailPresenter) drives it.
 */
interface PassDetailView : BaseView2, LoadingView {
    fun showDetail(viewModel: OnStreetPassDetailViewModel)
}
