package unnamed

/**
 * What the splash error screen asks of its presenter ([SplashErrorPresenterImpl]).
 */
interface SplashErrorPresenter : BaseView {
    fun handleErrorType(splashErrorType: ErrorType2)
    fun onRetryClick(retryCount: Int)
    fun onGoToLoginClick()
}
