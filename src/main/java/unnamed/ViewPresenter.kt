package unnamed

class ViewPresenter(private val interactor: IdentifiableLocation) : ViewPresenterContract {
    /**
     * Null before attachView and after onDestroy; view calls are then skipped.
     */
    private var view: ParkDetailsView? = null

    override fun onUpdateRequiredChanged(requiredUpdate: Boolean) {
        if (requiredUpdate) {
            view?.onRetry()
        } else {
            view?.onClose()
        }
    }

    override fun onRequiredUpdateStateChanged(requiredUpdate: Boolean) {
        if (requiredUpdate) {
            view?.onResume()
        } else {
            view?.onDismiss()
        }
    }

    override fun onRefresh() {
        view?.openAppUrl(interactor.identifier())
    }

    override fun onContinue() {
        view?.onStart()
    }

    override fun onDestroy() {
        view = null
    }

    override fun attachView(view: BaseView2) {
        // Throws ClassCastException unless the given view is a ParkDetailsView.
        this.view = view as ParkDetailsView
    }

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }
}
