/*
 * Account operations backed by remote services, each returned as an Observable of Resource. Most
 * calls run through the base class's executeRemote. deleteAccount instead wraps a callback-style
 * account-info request in a Single. On success, register and resetPassword record a pending email
 * action in local storage. register also dispatches a sign-up event and passes the new token and
 * email to session preferences.
 */
package unnamed


import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import com.solvezo.empark.data.api.account.IEOSAuthenticatedAccountService
import com.solvezo.empark.data.api.account.IEOSStandardAccountService
import com.solvezo.empark.data.api.account.models.EOSAccountData
import com.solvezo.empark.data.api.account.models.EOSChangePasswordRequest
import com.solvezo.empark.data.api.account.models.EOSRegisterRequest
import com.solvezo.empark.data.rest.EOSRestApi

class EosAccountRepository(
    private val accountAuthService: IEOSAuthenticatedAccountService,
    private val accountStdService: IEOSStandardAccountService,
    eventsFacade: EventsFacade,
    sharedPreferences: PreferenceStores,
    apiErrorHandler: ThrowableHandler
) : BaseRemoteRepository(eventsFacade, sharedPreferences, apiErrorHandler), AccountApi {

    override fun deleteAccount(): Observable<Resource<*>> {
        // Bridges the callback API into a Single; the one emitted Resource comes from the
        // account-info outcome.
        return Single.create<Resource<*>> { emitter ->
            EOSRestApi.getInstance()
                .getAccountInfo { accountInfo: EOSAccountData?, error: ResponseError? ->
                handleAccountInfo(emitter, accountInfo, error)
            }
        }.toObservable()
    }

    private fun handleAccountInfo(
        emitter: SingleEmitter<Resource<*>>,
        accountInfo: EOSAccountData?,
        error: ResponseError?
    ) {
        // Data takes precedence over an error. The emitter never signals onError; failures arrive
        // as ERROR resources, with the error attached when the callback supplied one.
        if (accountInfo != null) {
            emitter.onSuccess(Resource<EOSAccountData?>(ResultCode.OK))
        } else if (error != null) {
            emitter.onSuccess(Resource<EOSAccountData?>(ResultCode.ERROR, error = error))
        } else {
            emitter.onSuccess(Resource<EOSAccountData?>(ResultCode.ERROR))
        }
    }

    override fun changePassword(changePasswordRequest: EOSChangePasswordRequest): Observable<Resource<Unit>> =
        executeRemote {
            // Uses the authenticated service and passes the stored account token alongside the
            // request.
            accountAuthService.changePassword(accountToken = getAccountToken(), changePasswordRequest = changePasswordRequest)
        }

    override fun register(registerRequest: EOSRegisterRequest): Observable<Resource<EOSAccountData>> =
        executeRemote {
            accountStdService.register(registerRequest)
                    .doOnSuccess {
                        getSharedPreferences().localStorage.setEmailPendingAction(AppPreferences.EmailPendingAction.REGISTER)
                        getEventsFacade().dispatchActionEvent(UserSignUpEvent())
                        getSharedPreferences().sessionPreferences.isTokenValid(it.token)
                        getSharedPreferences().sessionPreferences.isKnownUser(registerRequest.email)
                    }
                }

    override fun resetPassword(email: String): Observable<Resource<Unit>> = executeRemote {
        accountStdService.resetPassword(email).doOnSuccess {
            getSharedPreferences().localStorage.setEmailPendingAction(AppPreferences.EmailPendingAction.RESET_PASSWORD)
        }
    }

    override fun sendConfirmationEmail(email: String?): Observable<Resource<Unit>> = executeRemote {
        // When no email is given, the account token is sent in its place.
        accountStdService.sendConfirmationEmail(email ?: getAccountToken())
    }
}
