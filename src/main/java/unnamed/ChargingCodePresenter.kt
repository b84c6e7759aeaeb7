/*
 * Handles charging-code entry by showing loading, looking the code up through the interactor, then
 * logging a CodeEntered event with the success flag. It then shows either the error text or the
 * charging point that was found. attachView must run first, and onDestroy detaches the view and
 * cancels pending lookups.
 */
package unnamed

class ChargingCodePresenter(
    private val interactor: ChargingCodeInteractor,
    private val errorMapper : ErrorDescriber,
    private val eventsFacade: EventsFacade) : ChargingCodePresenterContract {

    private var view: ChargingPointView? = null
    private val disposables = CancellableJobs()

    override fun enterCode(code: String) {
        view?.showLoading()
        // The job is added to disposables so that onDestroy can cancel it.
        interactor.fetchByCode(code, false) { result ->
                view?.hideLoading()
                eventsFacade.dispatchActionEvent(CodeEntered(code), result.isSuccess)

                when(result) {
                    is DataResult.Failure -> view?.showError(errorMapper.describeError(result.error))
                    is DataResult.Success -> view?.onChargingPointSelected(result.data)
                }
            }.addTo(disposables)
    }

    override fun attachView(view: BaseScreenView) {
        // The cast throws if the view passed in is not a ChargingPointView.
        this.view = view as ChargingPointView
    }

    override fun onError(throwable: Throwable?) {
    }

    override fun onDestroy() {
        view = null
        disposables.cancelAll()
    }
}
