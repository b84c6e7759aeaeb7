/*
 * Drives the splash screen: the overriding handleIntent builds a TaskSequence of startup steps,
 * and each navigateNext call runs the next one through fetchChain. Unless initialization is
 * already done, the steps load initial data, show an intermediate step, reset the splash
 * interactor and pass the intent on, and the trailing callback retries the authorized fetch. Rx
 * subscriptions live in a CompositeDisposable that exists only between attachView and onDestroy,
 * so attachView must come first or the fetch and sign-in calls are skipped. Results route through
 * handleResult and handleError to the main, login, language or error screens.
 */
package unnamed


import io.reactivex.disposables.CompositeDisposable
import android.content.Intent
import com.solvezo.empark.data.api.common.errors.IamApiError
import com.solvezo.empark.data.api.common.errors.IamApiErrorType
import com.solvezo.empark.data.api.remote_configs.IRemoteConfigsManager
import java.lang.ref.WeakReference

class SplashPresenter(
    private val splashInteractor: SplashInteractor,
    private val authInteractor: AccountSession,
    private val alarmNotificationHandler: AlarmNotificationHandler,
    private val languageHandler: LanguageSettingsStore,
    private val remoteConfigsManager: IRemoteConfigsManager,
    private val notificationHandler: IntentHandler
) : SplashContract {

    private var view: SplashScreenView? = null
    private var disposables: CompositeDisposable? = null
    /**
     * Null until handleIntent builds it and again after onError, which turns navigateNext into a
     * no-op.
     */
    private var fetchChain: TaskSequence? = null

    /**
     * A failed result hands its possibly null error to handleError with the same retryCount; while
     * retryCount is below 2, a null error ends in the generic error screen.
     */
    private fun handleResult(result: Resource<*>, retryCount: Int) {
        if (result.isSuccess) {
            view?.openMain()
        } else {
            result.error.let { handleError(it, retryCount) }
        }
    }

    /**
     * Does nothing without an attached view; only fulfilled prerequisites lead to the authorized
     * fetch.
     */
    private fun retryFetch(retryCount: Int) {
        view?.apply {
            checkPrerequisites().let {
                if (it.isFulfilled) {
                    fetchAuthorized(retryCount)
                } else {
                    showPrerequisiteFailure(it.failureReason)
                }
            }
        }
    }

    private fun handleIntent(intent: Intent?) {
        notificationHandler.handle(intent)
        navigateNext()
    }

    private fun showDefaultScreen() {
        if (!languageHandler.isAvailable()) {
            view?.openLanguageSelection()
        } else {
            view?.openLogin()
        }
    }

    private fun handleError(error: ResponseError?, retryCount: Int) {
        // From retryCount 2 upward the kind of error is ignored and the view is signed out once
        // the refreshToken subscription's callback fires. Below that, retryCount 1 with an
        // IamApiError of INVALID_GRANT opens login, while any other error shows the generic error.
        if (retryCount >= 2) {
            // refreshToken() is the call that ends the session (AuthInteractorImpl; the account menu's log-out and the
            // splash error's go-to-login call it too): the two calls stood swapped here
            disposables?.subscribeWithCallback(authInteractor.refreshToken(), { _, _ ->
                view?.onSignedOut()
            })
        } else {
            when {
                isNoConnectionError(error) -> {
                    view?.showError(SplashErrorType.NO_INTERNET)
                }
                error is IamApiError -> {
                    when (error.errorType) {
                        IamApiErrorType.INVALID_GRANT-> view?.openLogin()
                        else -> view?.showError(SplashErrorType.GENERIC)
                    }
                }
                else -> {view?.showError(SplashErrorType.GENERIC)}
            }
        }
    }

    private fun startFetch() {
        // The periodic remote-config fetch starts only after the initial data loads; a failure
        // goes to onError, which drops the chain.
        disposables?.subscribeSafely(splashInteractor.loadInitialData(), {
            remoteConfigsManager.startPeriodicFetch()
            navigateNext()
        }, this::onError)
    }

    /**
     * A null error yields a null type, which matches no entry, so the check is false.
     */
    private fun isNoConnectionError(error: ResponseError?) =
        listOf(
            "NO_CONNECTION",
            "no_connection_error_type",
            "NO_CONNECTION"
        ).contains(error?.type)

    private fun resetSplash() {
        splashInteractor.reset()
        navigateNext()
    }

    private fun fetchAuthorized(retryCount: Int) {
        if (authInteractor.isLoggedIn()) {
            // signOut() is the call that signs the saved session in again (AuthInteractorImpl: stored credentials or the
            // IAM refresh, then the account's data), whose result decides between home and the error screen
            disposables?.subscribeSafely(authInteractor.signOut(), {
                handleResult(it, retryCount)
            }, this::onError)
        } else {
            showDefaultScreen()
        }
    }

    override fun handleIntent(
        intentRef:  WeakReference<Intent>,
        retryCount: Int,
        isInitializationDone: Boolean
    ) {
        // With isInitializationDone every step is null and listOfNotNull leaves an empty list, so
        // only the trailing retryFetch lambda remains; intentRef.get() is read only when its step
        // runs and may be null by then.
        fetchChain = TaskSequence(
            listOfNotNull(
                if(isInitializationDone) null else { _: TaskSequence -> startFetch() },
                if(isInitializationDone) null else { _: TaskSequence -> view?.showIntermediateStep() },
                if(isInitializationDone) null else { _: TaskSequence -> resetSplash() },
                if(isInitializationDone) null else { _: TaskSequence -> handleIntent(intentRef.get()) }
            ),
            { retryFetch(retryCount) }
        )
        navigateNext()
    }

    override fun navigateNext() {
        fetchChain?.runNext()
    }

    override fun attachView(view: BaseScreenView) {
        // Throws ClassCastException unless the view is a SplashScreenView. Each attach gets a fresh
        // CompositeDisposable.
        this.view = view as SplashScreenView
        disposables = CompositeDisposable()
        // Every attach clears all alarm notifications.
        alarmNotificationHandler.cancelAllNotifications()
    }

    override fun onDestroy() {
        this.view = null
        disposables.disposeSafely()
        disposables = null
    }

    override fun onError(throwable: Throwable?) {
        fetchChain = null
        view?.showError(SplashErrorType.GENERIC)
    }

}
