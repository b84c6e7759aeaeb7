/*
 * Manages the login session against a remote auth service, keeping state in the preference stores
 * inherited from the base repository. Login wraps the service call in wrapRequestAndResponse and
 * stores the returned auth data as each response arrives. Clearing the session sends a sign-off
 * event, then resets the events facade and the preferences. Both whether a login is required and
 * the credentials offered for an automatic login depend on the local auto-login option.
 */
package unnamed


import io.reactivex.Observable
import com.solvezo.empark.data.api.auth.IEOSAuthService
import com.solvezo.empark.data.api.auth.models.EOSLoginRequestData
import com.solvezo.empark.data.api.auth.models.EOSUserAuthDataResponse

class EosAuthController(
    private val service: IEOSAuthService,
    eventsFacade: EventsFacade,
    sharedPreferences: PreferenceStores,
    apiErrorHandler: ThrowableHandler
) : BaseRemoteRepository(eventsFacade, sharedPreferences, apiErrorHandler), AuthSessionManager {

    override val isSessionActive: Boolean
        get() = hasAccountToken()

    override val isAutoLoginEnabled: Boolean
        get() = getSharedPreferences().localStorage.isAutoLoginOption()

    override fun clearSession() {
        // The sign-off event is dispatched before reset is called on this same facade.
        getEventsFacade().dispatchActionEvent(event = UserSignOffEvent())
        getEventsFacade().reset()
        getSharedPreferences().reset()
    }

    /**
     * A login is required when either flag is set, including whenever auto-login is enabled.
     * The session flag is the session store's (sessionPreferences) stored auth data with a refresh token.
     */
    override val isLoginRequired: Boolean
        get() = getSharedPreferences().sessionPreferences.isSessionExpired() || getSharedPreferences().localStorage.isAutoLoginOption()

    override fun login(loginRequestData: EOSLoginRequestData): Observable<Resource<EOSUserAuthDataResponse>> {
        return wrapRequestAndResponse {
            // doOnNext performs these writes for every emitted response before downstream
            // subscribers receive it.
            service.login(loginRequestData).doOnNext {
                val sharedPreferences = getSharedPreferences()
                sharedPreferences.sessionPreferences.isTokenValid(it.accountToken)
                sharedPreferences.sessionPreferences.authData = it
                // The session store commits each write itself (SharedPreferences commit()).
                sharedPreferences.sessionPreferences.isKnownUser(loginRequestData.username)
            }
        }
    }

    override val lastLoginRequest: EOSLoginRequestData?
        get() {
            val sharedPreferences = getSharedPreferences()
            // Credentials are built only when auto-login is on; otherwise the result is null.
            return if (sharedPreferences.localStorage.isAutoLoginOption()) {
                // The device id serves as the username, and the password is the token stored for
                // that id.
                val username = sharedPreferences.sessionPreferences.deviceId
                val password = sharedPreferences.sessionPreferences.getTokenForUser(username)
                EOSLoginRequestData(username, password)
            } else {
                null
            }
        }
}
