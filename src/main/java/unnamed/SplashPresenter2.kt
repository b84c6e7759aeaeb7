package unnamed


import io.reactivex.disposables.CompositeDisposable
class SplashPresenter2(
    private val interactor: AccountSession
) : SplashCallbacks {

    private var view: PrebookRetryController? = null
    private var disposables: CompositeDisposable? = null
    override fun attachView(view: BaseView2) {
        // Throws ClassCastException unless the view implements PrebookRetryController; before
        // attach, startLoading does nothing.
        this.view = view as PrebookRetryController
        disposables = CompositeDisposable()
    }

    override fun startLoading() {
        view?.showSpinner()
        // The callback runs once the refresh finishes, whether it succeeded or failed
        disposables?.subscribe(interactor.refreshToken()) { _, _ ->
            view?.hideSpinner()
            view?.hideLoading()
        }
    }

    override fun showError(splashErrorType: ErrorType2) {
        when(splashErrorType) {
            // No internet shows loading instead of an error; only generic errors show the error
            // view.
            ErrorType2.NO_INTERNET -> { view?.showLoading() }
            ErrorType2.GENERIC -> { view?.showError() }
        }
    }

    override fun onRetry(retryCount: Int) {
        // Passes the next attempt number: retryCount 2 becomes 3.
        view?.retry(retryCount + 1)
    }

    override fun onDestroy() {
        view = null
        disposables.dispose()
        disposables = null
    }

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }
}
