/*
 * Checks the Bip&Drive credentials, adds them as a payment method through the interactor, and
 * drives the selectable view's loading, error and checked state. Every view update is skipped
 * until attachView sets the view. Each result, success or failure, is also sent as an analytics
 * event.
 */
package unnamed

class BipDrivePresenter constructor(
    private val interactor: BipDrivePaymentMethodInteractor,
    private val eventsFacade: EventsFacade,
    private val errorMapper: ErrorDescriber
) : BipDriveListPresenterContract {

    private var view: SelectableView? = null

    override fun onError(error: Throwable?) {}
    
    /**
     * If any of the three values is null, it logs, shows a generic error and returns null, so
     * submitCredentials stops before loading starts.
     */
    private fun getCredentials(username: String?, password: String?, obeId: String?): BipAndDriveRequest? {
        return if (username == null || password == null || obeId == null) {
            eventsFacade.logMessage("Bip&Drive OBE or Pan should not be null")
            view?.showGenericError()
            null
        } else {
            BipAndDriveRequest(username, password, obeId)
        }
    }

    override fun submitCredentials(username: String?, password: String?, obeId: String?, selectedPosition: Int) {
        val credentials = getCredentials(username, password, obeId) ?: return
        view?.showLoading()
        interactor.addPaymentMethod(credentials) { result ->
                view?.hideLoading()
                when (result) {
                    is DataResult.Success -> view?.reset()
                    is DataResult.Failure -> {
                        // On failure, the item at the position the caller passed is unchecked, and
                        // then the described error is shown.
                        view?.setCheckedAt(selectedPosition, false)
                        view?.showError(errorMapper.describeError(result.error))
                    }
                }
                // The success flag comes from the result, so this event is sent for both outcomes.
                eventsFacade.dispatchActionEvent(AddPaymentMethodAction("BIP_DRIVE"), result.isSuccess)
            }.addTo(disposable)
    }

    override fun attachView(view: BaseScreenView) {
        // A view that does not implement SelectableView makes this cast throw ClassCastException.
        this.view = view as SelectableView
    }

    private var disposable = CancellableJobs()
}
