/*
 * Drives the account-name screen: updateAccountName shows loading and subscribes to the
 * repository's removeAccount stream inside the disposable that attachView creates, and
 * handleResult then hides loading, shows the name only on success and dismisses the view.
 * onDestroy clears the view and disposes the streams, and every view call is null-safe, so calls
 * after onDestroy touch no view.
 */
package unnamed


import io.reactivex.disposables.CompositeDisposable
class AccountPresenter(
        private val interactor: VehicleAccountRepository,
        private val errorMapper: ErrorMessageFormatter
) : NamePresenter {

    private var view: UserSetupOnboardingNameView? = null
    private var disposable: CompositeDisposable? = null

    private fun handleResult(result: Resource<Unit>, name: String) {
        view?.hideLoading()

        if (result.isSuccess) {
            view?.showAccountName(name)
        }
        // Dismissal happens on failure as well as on success.
        view?.dismiss()
    }

    override fun start() {
        interactor.clear()
    }

    override fun attachView(view: BaseScreenView) {
        // This cast throws if any other BaseScreenView is attached.
        this.view = view as UserSetupOnboardingNameView
        disposable = CompositeDisposable()
    }

    override fun onDestroy() {
        view = null
        RxUtils.disposeSafely(disposable)
        disposable = null
    }

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }

    override fun updateAccountName(accountName: String) {
        view?.showLoading()
        // Before attachView or after onDestroy there is no disposable, so nothing is subscribed
        // even though showLoading has already run.
        disposable?.let { streams ->
            RxUtils.subscribe(
                disposables = streams,
                source = interactor.removeAccount(accountName),
                onNext = { result ->
                    handleResult(result, accountName)
                },
                onError = { error ->
                    onError(error)
                }
            )
        }
    }
}
