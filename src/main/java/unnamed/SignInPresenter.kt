/*
 * Drives the sign-in screen. attachView stores the view and creates a CompositeDisposable, and
 * onDestroy clears both, so calls between them subscribe while calls outside that window skip
 * every subscription. A login first waits up to two seconds for network, then subscribes to
 * signIn. The result goes to an onboarding step, an RGPD check or an error message.
 */
package unnamed


import io.reactivex.disposables.CompositeDisposable
import android.content.Context
import com.solvezo.empark.R

class SignInPresenter (
    private val loginInteractor: LoginInteractor,
    private val authInteractor: AccountSession,
    private val userSetupOnboardingHandler: NavigationHandler,
    private val errorMapper: ErrorMessageFormatter,
    private val stringsManager: LocalizedResources,
    private val privacyAndCookiesFacade: ErrorListener,
    private val emmaFacade: AnalyticsTracker
) : LoginPresenterContract {

    private var view: SignInView? = null
    private var disposables: CompositeDisposable? = null

    /**
     * Loading is hidden before branching, so every outcome, success or error, leaves the spinner
     * off.
     */
    private fun handleLoginResult(result: Resource<*>, email: String) {
        view?.hideLoading()

        if (result.isSuccess) {
            emmaFacade.setContactEmail(email)
            // Onboarding wins over home whenever the handler reports that user setup is required.
            val step = when {
                userSetupOnboardingHandler.isUserSetupRequired() -> OnboardingStep.USER_ONBOARDING
                else -> OnboardingStep.HOME
            }
            navigateAfterLogin(step)
        } else {
            // Two error types are handled by name, and any other type, including a null error, is
            // formatted by errorMapper.
            when (result.error?.type) {
                "ACCOUNT_NOT_ACTIVATED" -> view?.dismissError()
                "ACCOUNT_RGPD_ACTION_NEEDED" -> view?.checkSession(OnboardingStep.RGPD)
                else -> view?.showError(errorMapper.formatError(result.error))
            }
        }
    }

    private fun navigateAfterLogin(step: OnboardingStep) {
        // requestPasswordReset is chosen only when privacyAndCookiesFacade reports that it is not
        // dismissible; otherwise the step goes to checkSession.
        if (!privacyAndCookiesFacade.isDismissible()) {
            view?.requestPasswordReset(step)
        } else {
            view?.checkSession(step)
        }
    }

    private fun handleUserSetupResult(result: Resource<Unit>) {
        view?.hideLoading()

        if (result.isSuccess) {
            view?.openSupport()
        } else {
            view?.showError(errorMapper.formatError(result.error))
        }
    }

    override fun showLoading() {
        view?.showLoading()
        // Without an attached view the disposables are null, so loading is shown but no
        // subscription starts.
        disposables?.let {
            val store = it
            val observable = loginInteractor.userSetupResult()
            RxUtils.subscribe(store, observable, { this.handleUserSetupResult(it) }, { this.onError(it) })
        }
    }

    override fun loginWithCredentials(
        context: Context,
        email: String,
        password: String
    ) {
        view?.showLoading()

        // Signing in is deferred into this lambda so that it runs only after the network check
        // succeeds.
        val networkAccess: () -> Unit = {
            disposables?.let {
                val store = it
                val observable = authInteractor.signIn(email, password)
                RxUtils.subscribe(store, observable, { handleLoginResult(it, email) }, { onError(it) })
            }
        }

        // If no network appears within 2000 ms, the no-network string is shown instead of signing
        // in.
        NetworkUtils.awaitNetwork(
            context = context,
            onSuccess = networkAccess,
            onFail = {
                view?.showError(stringsManager.getString(R.string.common_no_network_error))
            },
            timeoutMillis = 2000
        )
    }

    override fun showLoginError() {
        // The last used email is refilled and the password is left as an empty string.
        view?.signInWithCredentials(loginInteractor.lastEmail(), "")
    }

    override fun attachView(view: BaseScreenView) {
        // The cast throws ClassCastException for any view that is not a SignInView.
        this.view = view as SignInView
        disposables = CompositeDisposable()
    }

    override fun onDestroy() {
        view = null
        // Disposing cancels pending login or setup subscriptions, so no callbacks arrive after
        // destruction.
        RxUtils.disposeSafely(disposables)
        disposables = null
    }

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }
}
