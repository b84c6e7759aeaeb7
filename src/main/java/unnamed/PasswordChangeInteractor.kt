/*
 * Validates password change input, runs the change against the account API, and then logs in again
 * with the new password using the stored account email. The change result goes to handleResult
 * with the login as its follow-up, and the login result goes to mapResult, which builds a Resource
 * carrying ResultCode.OK. The chain subscribes on the executor scheduler and delivers on the main
 * one.
 */
package unnamed

import com.solvezo.empark.data.api.account.models.EOSChangePasswordRequest
import com.solvezo.empark.data.api.auth.models.EOSLoginRequestData
import com.solvezo.empark.data.api.auth.models.EOSUserAuthDataResponse
import io.reactivex.Observable
import io.reactivex.Scheduler

class PasswordChangeInteractor(
    private val eosAccountProcess: AccountApi,
    private val eosAuthProcess: AuthSessionManager,
    private val stringsManager: LocalizedResources,
    private val sharedPreferences: PreferenceStores,
    mainThread: Scheduler,
    executorThread: Scheduler
) : BaseInteractor(mainThread, executorThread), PasswordChanger {

    /**
     * Only checks the three possibly-null inputs through FormValidator with localized strings; no
     * request is sent.
     */
    override fun changePassword(currentPassword: String?, newPassword: String?, newPasswordConfirmation: String?) =
        FormValidator.validatePasswordChange(stringsManager, currentPassword, newPassword, newPasswordConfirmation)

    override fun changePasswordFlow(currentPassword: String, newPassword: String): Observable<Resource<Unit>> {
        val changePasswordObservable = eosAccountProcess.changePassword(EOSChangePasswordRequest(
            currentPassword = currentPassword,
            newPassword = newPassword
        ))

        // After a successful change, log in again with the new password
        return changePasswordObservable
            .flatMap { result -> handleResult(result) { loginWithNewPassword(newPassword) } }
            .map { result -> mapResult(result) { Resource<Unit>(ResultCode.OK) } }
            .subscribeOn(executorThread())
            .observeOn(mainThread())
    }

    /**
     * With no stored account or no email, no login request is made and a single ERROR resource is
     * emitted instead.
     */
    private fun loginWithNewPassword(newPassword: String): Observable<Resource<EOSUserAuthDataResponse>> {
        val email = sharedPreferences.accountHolder.getAccount()?.email
        return email?.let { eosAuthProcess.login(EOSLoginRequestData(it, newPassword)) } ?: run {
            Observable.just(Resource(ResultCode.ERROR))
        }
    }
}
