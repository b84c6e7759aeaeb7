package unnamed


import io.reactivex.Observable
import com.solvezo.empark.data.api.auth.IEOSAuthService
import com.solvezo.empark.data.api.auth.models.EOSLoginRequestData
import com.solvezo.empark.data.api.auth.models.EOSUserAuthDataResponse

class EosAuthController(
    private val service: IEOSAuthService,
    eventsFacade: EventsFacade,
    sharedPreferences: AppPreferences,
    apiErrorHandler: ApiErrorHandler2
) : BaseRemoteRepository(eventsFacade, sharedPreferences, apiErrorHandler), AuthSessionManager {

    override fun isSessionActive(): Boolean {
        return hasAccountToken()
    }

    override fun isAutoLoginEnabled(): Boolean = sharedPreferences.session.isAutoLoginEnabled

    /**
     * The sign-off event is dispatched directly, before the events facade is reset, so it is not
     * lost in the reset.
     */
    override fun clearSession() {
        eventsFacade.dispatchActionEvent(event = UserSignOffEvent(), direct = true)
        eventsFacade.reset()
        sharedPreferences.reset()
    }

    /**
     * A login is required when either flag is set, including whenever auto-login is enabled.
     */
    override fun isLoginRequired(): Boolean {
        return sharedPreferences.session.isLoginRequired || sharedPreferences.session.isAutoLoginEnabled
    }

    override fun login(loginRequestData: EOSLoginRequestData): Observable<Resource<EOSUserAuthDataResponse>> {
        return execute {
            // Session data is written only after a successful login, then committed and flushed so
            // it persists.
            service.login(loginRequestData).doOnSuccess {
                sharedPreferences.session.accountToken = it.accountToken
                sharedPreferences.session.setLoginResponse(it)
                sharedPreferences.session.username = loginRequestData.username
                sharedPreferences.session.commit()
                sharedPreferences.settingsStore.flush()
            }
        }
    }

    /**
     * Returns null unless auto-login is enabled. The password is looked up by the saved username.
     */
    override fun getLastLoginRequest(): EOSLoginRequestData? {
        return if (sharedPreferences.session.isAutoLoginEnabled) {
            val username = sharedPreferences.session.username
            val password = sharedPreferences.session.getPassword(username)
            EOSLoginRequestData(username, password)
        } else {
            null
        }
    }
}
