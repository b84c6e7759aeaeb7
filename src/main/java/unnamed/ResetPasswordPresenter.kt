/*
 * Runs the reset-password screen. sendEmail checks the network, asks the interactor for a reset
 * and turns the result into a view message. attachView must come first, since it sets the view and
 * creates the disposables that requests run on.
 */
package unnamed


import io.reactivex.disposables.CompositeDisposable
import android.content.Context
import com.solvezo.empark.R

class ResetPasswordPresenter(
    private val interactor: ProfileInteractor,
    private val errorMapper: ErrorMessageFormatter,
    private val stringsManager: LocalizedResources
) : ResetPasswordPresenterContract {

    private var view: RecoverPasswordView? = null
    private var disposables: CompositeDisposable? = null

    override fun sendEmail(context: Context, email: String) {
        // With no network, no request is made and only the no-network error is shown.
        if (NetworkUtils.isNetworkAvailable(context)) {
            view?.showLoading()
            disposables?.subscribeSafely(interactor.resetPassword(email), {
                view?.hideLoading()
                if (it.isSuccess)
                    view?.showMailConfirmation()
                else if (it.error != null && "accNotFound" == it.error!!.type)
                    view?.showError(stringsManager.getString(R.string.common_invalid_email_error))
                else
                    view?.showError(errorMapper.formatError(it.error))
            }, {
                onError(it)
            })
        } else {
            view?.showNoNetworkError()
        }
    }

    /**
     * Gives each attach a fresh CompositeDisposable.
     */
    override fun attachView(v: BaseScreenView) {
        // Throws ClassCastException unless the view is a RecoverPasswordView.
        view = v as RecoverPasswordView
        disposables = CompositeDisposable()
    }

    /**
     * Afterwards disposables is null, so sendEmail starts no request, and with view null any late
     * result shows nothing.
     */
    override fun onDestroy() {
        view = null
        disposables.disposeSafely()
        disposables = null
    }

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }

    override fun showSuccess() {
        // Puts the interactor's stored email into the screen's email field.
        val goToPhoneOnline = interactor.userEmail
        view?.setupEmailField(goToPhoneOnline)
    }
}
