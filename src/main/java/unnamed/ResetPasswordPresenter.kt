package unnamed


import io.reactivex.disposables.CompositeDisposable
import android.content.Context
import com.solvezo.empark.R

class ResetPasswordPresenter(
    private val interactor: ProfileInteractor,
    private val errorMapper: ErrorMapper2,
    private val stringsManager: StringsManager
) : ContactEmailView {

    private var view: ResetPasswordView? = null
    private var disposables: CompositeDisposable? = null

    /**
     * Connectivity is checked first so no loading state or request starts while offline.
     */
    override fun sendEmail(context: Context, email: String) {
        if (isNetworkAvailable(context)) {
            view?.showLoading()
            // Does nothing before attachView or after onDestroy, because disposables is null then.
            disposables?.execute(interactor.resetPassword(email), {
                view?.hideLoading()
                if (it.isSuccess())
                    view?.onPasswordResetSent()
                else if (it.error() != null && "accNotFound" == it.error()!!.type)
                    view?.showError(stringsManager.getString(R.string.common_invalid_email_error))
                else
                    view?.showError(errorMapper.formatError(it.error()))
            }, {
                onError(it)
            })
        } else {
            view?.showNoConnection()
        }
    }

    override fun attachView(v: BaseView2) {
        // Throws ClassCastException unless the view is a ResetPasswordView.
        view = v as ResetPasswordView
        disposables = CompositeDisposable()
    }

    override fun onDestroy() {
        view = null
        disposables.disposeSafely()
        disposables = null
    }

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }

    override fun showSuccess() {
        val goToPhoneOnline = interactor.getContactEmail()
        view?.showContactEmail(goToPhoneOnline)
    }
}
