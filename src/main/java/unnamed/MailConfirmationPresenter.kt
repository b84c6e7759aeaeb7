/*
 * The view calls attachView first, then the type setters, then onDestroy. Every setter reaches the
 * view through a null-safe call, so calls after onDestroy do nothing, not even the string lookups
 * in their arguments. Resending goes through loginInteractor.userSetupResult, and errorMapper
 * turns a failed result into text.
 */
package unnamed

import com.solvezo.empark.R
import io.reactivex.disposables.CompositeDisposable

/**
 * Mail confirmation after registering or after asking for a password reset: titles per type, on
 * to login, and sending the email again (the activation email is resent here; a reset email is
 * asked for again on the recover-password screen).
 */
class MailConfirmationPresenter(
    private val loginInteractor: LoginInteractor,
    private val errorMapper: ErrorMessageFormatter,
    private val stringsManager: LocalizedResources
) : MailConfirmationPresenterContract {

    private var view: MailConfirmationView? = null
    private var disposables: CompositeDisposable? = null

    override fun attachView(view: BaseScreenView) {
        // Throws ClassCastException unless the view is a MailConfirmationView.
        this.view = view as MailConfirmationView
        disposables = CompositeDisposable()
    }

    override fun setTypeVisible(type: MailConfirmationType?) {
        // Both null and REGISTER take the else branch, so any type other than RECOVER_PASSWORD
        // shows the register texts.
        when (type) {
            MailConfirmationType.RECOVER_PASSWORD -> {
                view?.setTitle(stringsManager.getString(R.string.recoverpassword_retrieve_label))
                view?.setTitles(
                    stringsManager.getString(R.string.mailconfirmation_recover_password_title),
                    stringsManager.getString(R.string.mailconfirmation_recover_password_subtitle)
                )
            }
            else -> {
                view?.setTitle(stringsManager.getString(R.string.mailconfirmation_register_label))
                view?.setTitles(
                    stringsManager.getString(R.string.mailconfirmation_register_title),
                    stringsManager.getString(R.string.mailconfirmation_register_subtitle)
                )
            }
        }
        // Runs for either type, after the texts are set.
        view?.setupListeners()
    }

    override fun setTypeSelected(type: MailConfirmationType?) {
        // The type is ignored: login always opens in PUSH_AND_CLEAR_TOP mode.
        view?.setMode(NavigationMode.PUSH_AND_CLEAR_TOP)
    }

    override fun setTypeHighlighted(type: MailConfirmationType?) {
        // For a password reset nothing is sent here; the view returns to the screen that sends the
        // reset email.
        if (type == MailConfirmationType.RECOVER_PASSWORD) {
            view?.showEmpty()
            return
        }
        view?.showLoading()
        // A result with isSuccess false is shown through the mapped error, while a stream error
        // goes to onError and the generic error; both paths hide the loading indicator first.
        disposables?.subscribeSafely(loginInteractor.userSetupResult(), {
            view?.hideLoading()
            if (it.isSuccess) view?.showContent() else view?.showError(errorMapper.formatError(it.error))
        }, { onError(it) })
    }

    override fun onDestroy() {
        view = null
        RxUtils.disposeSafely(disposables)
        disposables = null
    }

    /**
     * Hides loading before showing the error, so a failed resend does not leave the indicator on.
     */
    override fun onError(throwable: Throwable?) {
        view?.hideLoading()
        view?.showGenericError()
    }
}
