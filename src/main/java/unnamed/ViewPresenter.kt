/*
 * Drives the app update screen. The view is attached by a cast and each callback forwards to it
 * through a safe call. Once onDestroy clears the view, every callback does nothing.
 */
package unnamed

class ViewPresenter(private val interactor: AppUpdateInteractor) : ViewPresenterContract {
    private var view: AppUpdateView? = null

    /**
     * A required update offers a retry, while an optional one just closes.
     */
    override fun onStoreUnavailable(requiredUpdate: Boolean) {
        if (requiredUpdate) {
            view?.onRetry()
        } else {
            view?.onClose()
        }
    }

    override fun loadUpdateInfo(requiredUpdate: Boolean) {
        if (requiredUpdate) {
            view?.showForceUpdate()
        } else {
            view?.onDismiss()
        }
    }

    override fun onUpdateClick() {
        view?.openAppUrl(interactor.storeUrl)
    }

    override fun onDismissClick() {
        view?.closeScreen()
    }

    override fun onDestroy() {
        view = null
    }

    override fun attachView(view: BaseScreenView) {
        // Throws ClassCastException unless the given view is a AppUpdateView.
        this.view = view as AppUpdateView
    }

    /**
     * The throwable is ignored, so every error shows the same generic message.
     */
    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }
}
