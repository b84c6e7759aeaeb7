package unnamed

import com.solvezo.empark.data.api.account.models.EOSChangePasswordRequest
import com.solvezo.empark.data.api.auth.models.EOSLoginRequestData
import com.solvezo.empark.data.api.auth.models.EOSUserAuthDataResponse

class PasswordChangeInteractor(
    private val eosAccountProcess: AccountApi,
    private val eosAuthProcess: AuthSessionManager,
    private val stringsManager: LocalizedResources,
    private val sharedPreferences: ScreenComponents,
    mainThread: ExecutionThread,
    executorThread: ExecutionThread
) : BasePresenter(mainThread, executorThread), PasswordChanger {

    /**
     * Only validates the three inputs; no request is sent here.
     */
    override fun changePassword(currentPassword: String?, newPassword: String?, newPasswordConfirmation: String?) =
        FormValidator.instance.validatePasswordChange(stringsManager, currentPassword, newPassword, newPasswordConfirmation)

    /**
     * Changes the password, then logs in again with the new one. The emitted OK carries no data,
     * and the login response is discarded.
     */
    override fun changePasswordFlow(currentPassword: String, newPassword: String): q22<Resource<Unit>> {
        val changePasswordObservable = eosAccountProcess.changePassword2(EOSChangePasswordRequest(
            current_password = currentPassword,
            password = newPassword
        ))

        // After a successful change, log in again with the new password
        return changePasswordObservable
            .j { result -> chainOnSuccess(result) { loginWithNewPassword(newPassword) } }
            .m { result -> mapOnSuccess(result) { Resource(ResourceStatus.OK) } }
            .u(subscribeScheduler())
            .n(observeScheduler())
    }

    private fun loginWithNewPassword(newPassword: String): q22<Resource<EOSUserAuthDataResponse>> {
        // Without a stored account email, no login is attempted and an ERROR resource is emitted.
        val email = sharedPreferences.paymentState.account?.email
        val loginObservable = email?.let { eosAuthProcess.login(EOSLoginRequestData(it, newPassword)) } ?: run {
            q22.l(Resource(ResourceStatus.ERROR))
        }
        return loginObservable
    }
}
