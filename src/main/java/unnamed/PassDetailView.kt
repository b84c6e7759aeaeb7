package unnamed

/**
 * The pass detail screen as its presenter (PassDetailPresenter) drives it.
 */
interface PassDetailView : BaseScreenView, LoadingView {
    fun showDetail(viewModel: OnStreetPassDetailViewModel)
}
