/*
 * Presenter for a registration screen. attachView opens a fresh CompositeDisposable and stores the
 * view; register shows loading and subscribes to the interactor call through RxUtils, sending
 * results to handleRegister and failures to onError. onDestroy disposes and clears both fields, so
 * register called before attachView or after onDestroy starts no request.
 */
package unnamed


import io.reactivex.disposables.CompositeDisposable
class RegisterPresenterImpl(
    interactor: AuthApi,
    countryHandler: CountryCodeHolder,
    errorMapper: ErrorMessageFormatter
) : RegisterPresenter {
    private val interactor: AuthApi = interactor
    private val countryHandler: CountryCodeHolder = countryHandler
    private val errorMapper: ErrorMessageFormatter = errorMapper
    private var view: RegisterView? = null

    private var disposable: CompositeDisposable? =
        null


    /**
     * Hides loading on both outcomes; success navigates home, otherwise errorMapper turns the
     * error into text for the view.
     */
    private fun handleRegister(result: Resource<*>) {
        view?.hideLoading()
        if (result.isSuccess) view?.navigateToHome()
        else view?.showError(errorMapper.formatError(result.error))
    }

    override fun getCountryCode(): String {
        return countryHandler.countryCode
    }

    override fun attachView(view: BaseScreenView) {
        disposable = CompositeDisposable()
        // The cast throws ClassCastException when the screen is not a RegisterView.
        this.view = view as RegisterView
    }

    override fun register(
        countryCode: String?,
        email: String,
        password: String
    ) {
        view?.showLoading()
        disposable?.let {
            RxUtils.subscribe(
                it,
                interactor.login(countryCode, email, password),
                ::handleRegister,
                ::onError
            )
        }
    }

    override fun onDestroy() {
        RxUtils.disposeSafely(disposable)
        disposable = null
        view = null
    }

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }
}
