/*
 * Drives a code-verification screen by building requests from the flow type and operation id,
 * calling RequestService, and passing the results to the attached view. Each view call is
 * null-safe, so results are silently dropped before attachView runs or after onDestroy clears the
 * view. Each pending call is added to a shared CancellableJobs, and onDestroy cancels all of them.
 * If the type or info is missing, the view shows a generic error and no request is sent.
 */
package unnamed


import io.reactivex.disposables.CompositeDisposable
class VerificationPresenter(
    private val interactor: RequestService,
    private val errorMapper: ErrorDescriber
) : SubscriptionsCodeVerificationPresenter {
    private var view: VerificationView? = null
    private val disposables = CancellableJobs()

    override fun attachView(view: BaseScreenView) {
        // The cast throws if the view passed in is not a VerificationView.
        this.view = view as VerificationView
    }

    override fun onDestroy() {
        view = null
        disposables.cancelAll()
    }

    /**
     * Returns null once either input is null, and first shows a generic error. The caller then
     * returns without showing loading.
     */
    private fun createSendCodeRequest(type: PurchaseFlowType?, info: CodeVerificationInfo?): VerificationCodeRequest? {
        val request = type?.let { verificationType ->
            info?.let { VerificationCodeRequest(verificationType, it.operationId) }
        }
        return request ?: run {
            view?.showGenericError()
            null
        }
    }

    private fun createVerifyCodeRequest(type: PurchaseFlowType?, info: CodeVerificationInfo?, code: String): MigrationRequest? {
        val request = type?.let { verificationType ->
            info?.let { MigrationRequest(verificationType, it.operationId, code) }
        }
        return request ?: run {
            view?.showGenericError()
            null
        }
    }

    override fun verifyCode(type: PurchaseFlowType?, info: CodeVerificationInfo?, code: String) {
        val request = createVerifyCodeRequest(type, info, code) ?: return
        view?.showLoading()
        // On success the progress indicator is hidden. On failure the result goes through
        // showError, which may pick the code-specific message.
        interactor.executeMigration(request) { resp ->
            view?.hideLoading()
            // The empty let makes the when an expression, so the compiler requires every
            // DataResult case to be handled.
            when (resp) {
                is DataResult.Success -> view?.hideProgress()
                is DataResult.Failure -> showError(resp.storedError)
            }.let { }
        }.addTo(disposables)
    }

    override fun resendCode(type: PurchaseFlowType?, info: CodeVerificationInfo?) {
        val request = createSendCodeRequest(type, info) ?: return
        view?.showLoading()
        interactor.executeRequest(request) { resp ->
            view?.hideLoading()
            // On success the view receives the resendBlockedUntil value. Failures here always use
            // the general error display, never showCodeError.
            when (resp) {
                is DataResult.Success -> view?.showResendBlockedUntil(resp.dataValue.resendBlockedUntil)
                is DataResult.Failure -> view?.showError(errorMapper.describeError(resp.storedError))
            }.let { }
        }.addTo(disposables)
    }


    override fun onError(throwable: Throwable?) {}

    private fun showError(error: OperationError?) {
        val description = errorMapper.describeError(error)

        // Only the incorrect-verification-code type is routed to showCodeError. Any other type, or
        // a null error, goes to showError.
        if (error?.type == ErrorType.ApiErrorType.PathErrorType.INCORRECT_IDENTITY_VERIFICATION_CODE)
            view?.showCodeError(description)
        else
            view?.showError(description)
    }


}
