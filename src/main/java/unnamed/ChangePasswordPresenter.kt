/*
 * Validates a password change through the interactor, then runs the change flow and reports
 * loading, confirmation or errors to the attached view. attachView must be called first, because
 * it sets the view and creates the CompositeDisposable that changePassword subscribes into. Before
 * attachView, or after onDestroy, both are null, so changePassword does only the validation and
 * results reach no view.
 */
package unnamed

import io.reactivex.disposables.CompositeDisposable

class ChangePasswordPresenter(
        private val interactor: PasswordChanger,
        private val errorMapper: ErrorMessageFormatter
) : ChangePasswordPresenterContract {

    private var view: ChangePasswordView? = null
    private var disposable: CompositeDisposable? = null

    override fun onDestroy() {
        view = null

        disposable?.let {
            RxUtils.disposeSafely(it)
        }
        disposable = null
    }

    override fun attachView(view: BaseScreenView) {
        // Throws ClassCastException unless the attached view also implements ChangePasswordView.
        this.view = view as ChangePasswordView
        disposable = CompositeDisposable()
    }

    override fun changePassword(currentPass: String?, newPass: String?, repeatedNewPass: String?) {
        val dataValidation = interactor.changePassword(currentPass, newPass, repeatedNewPass)

        when{
            // Validation alone is not enough: the null checks let currentPass and newPass be
            // smart-cast to non-null String for the flow call.
            dataValidation.isValid && currentPass != null && newPass != null -> {
                view?.showLoading()

                disposable?.run {
                    RxUtils.subscribe(
                            this,
                            interactor.changePasswordFlow(currentPass, newPass), {
                        handleChangePasswordResult(it)
                    }, {
                        onError(it)
                    })
                }
            }
            else -> view?.showError(dataValidation.errorMessage)
        }
    }

    /**
     * Loading is hidden before either outcome, and a failed Resource's error is turned into text
     * by errorMapper.
     */
    private fun handleChangePasswordResult(result: Resource<Unit>) {
        view?.hideLoading()
        if (result.isSuccess) {
            view?.confirm()
        } else {
            view?.showError(errorMapper.formatError(result.error))
        }
    }

    /**
     * The throwable is ignored; only a generic error is shown.
     */
    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }
}
