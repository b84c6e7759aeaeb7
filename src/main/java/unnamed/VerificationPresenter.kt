package unnamed


import io.reactivex.disposables.CompositeDisposable
class VerificationPresenter(
    private val interactor: VerificationInteractor,
    private val errorMapper: ErrorMapper
) : VerificationPresenterContract {
    private var view: VerificationView? = null
    private val disposables = CompositeDisposable()

    override fun attachView(view: BaseView2) {
        // Throws ClassCastException if the attached view does not implement VerificationView.
        this.view = view as VerificationView
    }

    override fun onDestroy() {
        view = null
        // The view is cleared and pending requests cancelled, so callbacks arriving after destroy
        // touch no view.
        disposables.cancelAll()
    }

    private fun createSendCodeRequest(type: VerificationType?, info: PaymentSummaryModel?): SendCodeRequest? {
        val request = type?.let { verificationType ->
            info?.let { SendCodeRequest(verificationType, it.identifier()) }
        }
        // A missing type or info is reported as a generic error, and null makes the caller return
        // before loading is shown.
        return request ?: run {
            view?.showGenericError()
            null
        }
    }

    private fun createVerifyCodeRequest(type: VerificationType?, info: PaymentSummaryModel?, code: String): VerifyCodeRequest? {
        val request = type?.let { verificationType ->
            info?.let { VerifyCodeRequest(verificationType, it.identifier(), code) }
        }
        return request ?: run {
            view?.showGenericError()
            null
        }
    }

    override fun onErrorCode(type: VerificationType?, info: PaymentSummaryModel?, code: String) {
        val request = createVerifyCodeRequest(type, info, code) ?: return
        view?.showLoading()
        interactor.verifyCode(request) { resp ->
            view?.hideLoading()
            // The empty let makes the when an expression, so the compiler requires every
            // Result2 case to be handled.
            when (resp) {
                is Result2.Success -> view?.hideProgress()
                is Result2.Failure -> showError(resp.storedError)
            }.let { }
        }.addTo(disposables)
    }

    override fun onErrorInfo(type: VerificationType?, info: PaymentSummaryModel?) {
        val request = createSendCodeRequest(type, info) ?: return
        view?.showLoading()
        interactor.executeRequest(request) { resp ->
            view?.hideLoading()
            when (resp) {
                is Result2.Success -> view?.showResendBlockedUntil(resp.dataValue.resendBlockedUntil())
                is Result2.Failure -> view?.showError(errorMapper.describeError(resp.storedError))
            }.let { }
        }.addTo(disposables)
    }


    override fun onError(throwable: Throwable?) {}

    private fun showError(error: InteractorError?) {
        val description = errorMapper.describeError(error)

        // Only an incorrect code gets its own display; every other error, including null, goes to
        // showError with the mapped description.
        if (error?.type == ErrorCodes.ApiErrorType2.AppErrorType.INCORRECT_IDENTITY_VERIFICATION_CODE)
            view?.showIncorrectCodeError(description)
        else
            view?.showError(description)
    }


}
