package unnamed


import io.reactivex.disposables.CompositeDisposable
class SplashErrorPresenterImpl(
    private val interactor: AccountSession
) : SplashErrorPresenter {

    private var view: SplashErrorView? = null
    private var disposables: CompositeDisposable? = null
    override fun attachView(view: BaseScreenView) {
        // Throws ClassCastException unless the view implements SplashErrorView; before
        // attach, startLoading does nothing.
        this.view = view as SplashErrorView
        disposables = CompositeDisposable()
    }

    override fun onGoToLoginClick() {
        view?.showLoading()
        // The callback runs once the refresh finishes, whether it succeeded or failed
        disposables?.subscribeWithCallback(interactor.refreshToken()) { _, _ ->
            view?.hideLoading()
            view?.navigateToHome()
        }
    }

    override fun handleErrorType(splashErrorType: SplashErrorType) {
        when(splashErrorType) {
            // No internet and generic errors each have their own error view.
            SplashErrorType.NO_INTERNET -> { view?.showNoConnectionError() }
            SplashErrorType.GENERIC -> { view?.showGenericError() }
        }
    }

    override fun onRetryClick(retryCount: Int) {
        // Passes the next attempt number: retryCount 2 becomes 3.
        view?.retry(retryCount + 1)
    }

    override fun onDestroy() {
        view = null
        disposables?.dispose()
        disposables = null
    }

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }
}
