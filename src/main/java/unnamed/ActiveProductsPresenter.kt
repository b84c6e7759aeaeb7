package unnamed

/**
 * Presenter of the active products screen: while the screen is resumed it observes the user's
 * active products and shows each of them as a card (the cards that the home screen builds, for all of them).
 */
class ActiveProductsPresenter(
    private val activeProductsInteractor: ActiveProductsInteractor,
    private val stringsManager: LocalizedResources
) : ActiveProductsPresenterContract {

    private var view: ActiveProductsView? = null
    private val jobs = CancellableJobs()

    override fun attachView(view: BaseScreenView) {
        this.view = view as? ActiveProductsView
    }

    override fun onResume() {
        activeProductsInteractor.observe { result ->
            when (result) {
                is DataResult.Success -> view?.showActiveProductSections(result.dataValue.allProducts.map { it.toCardItem(stringsManager) })
                is DataResult.Failure -> onError(null)
            }
        } otherwiseCancelledBy jobs
    }

    override fun onPause() {
        jobs.cancelAll()
    }

    override fun onDestroy() {
        view = null
        jobs.cancelAll()
    }

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }
}
