package unnamed


import io.reactivex.Single
import com.solvezo.empark.data.api.account.IEOSAuthenticatedAccountService
import com.solvezo.empark.data.api.account.IEOSStandardAccountService
import com.solvezo.empark.data.api.account.models.EOSAccountData
import com.solvezo.empark.data.api.account.models.EOSChangePasswordRequest
import com.solvezo.empark.data.api.account.models.EOSRegisterRequest
import com.solvezo.empark.data.rest.EOSRestApi

class AccountRepository2(
    private val accountAuthService: IEOSAuthenticatedAccountService,
    private val accountStdService: IEOSStandardAccountService,
    eventsFacade: EventsFacade,
    sharedPreferences: ScreenComponents,
    apiErrorHandler: ThrowableHandler
) : BaseRemoteRepository(eventsFacade, sharedPreferences, apiErrorHandler), AccountApi {

    override fun deleteAccount(): Single<Resource<EOSAccountData?>> {
        return Single.create { emitter ->
            EOSRestApi.getInstance()
                .getAccountInfo
            { accountInfo: EOSAccountData?, error: OperationError? ->
                handleAccountInfo(emitter, accountInfo, error)
            }
        }
    }

    /**
     * This always completes through onSuccess, so failures arrive as ResultCode.ERROR inside
     * Resource and the Single never signals an error here. Account data wins over an error when
     * both are present, and the data itself is not forwarded.
     */
    private fun handleAccountInfo(
        emitter: SingleEmitter<Resource<EOSAccountData?>>,
        accountInfo: EOSAccountData?,
        error: OperationError?
    ) {
        if (accountInfo != null) {
            emitter.onSuccess(Resource(ResultCode.OK))
        } else if (error != null) {
            emitter.onSuccess(Resource(ResultCode.ERROR, error))
        } else {
            // Neither data nor error was returned, so this still reports ERROR, just without a
            // cause.
            emitter.onSuccess(Resource(ResultCode.ERROR))
        }
    }

    override fun changePassword2(changePasswordRequest: EOSChangePasswordRequest): Single<Resource<Unit>> =
        executeRequest {
            accountAuthService.changePassword(token = getAccountToken(), request = changePasswordRequest)
        }

    override fun register(registerRequest: EOSRegisterRequest): Single<Resource<EOSAccountData>> =
        executeRequest {
            accountStdService.register(registerRequest)
                    .doOnSuccess {
                        sharedPreferences.chargingState.set(AppPreferences.EmailPendingAction.REGISTER)
                        eventsFacade.dispatchActionEvent(UserSignUpEvent())
                        sharedPreferences.locationProvider.setPlaceFilters(it.token)
                        sharedPreferences.locationProvider.setCurrentEmail(registerRequest.email)
                    }
                }

    override fun resetPassword(email: String): Single<Resource<Unit>> = executeRequest {
        accountStdService.resetPassword(email).doOnSuccess {
            // RESET_PASSWORD is marked pending only after the request succeeds.
            sharedPreferences.chargingState.set(AppPreferences.EmailPendingAction.RESET_PASSWORD)
        }
    }

    override fun sendConfirmationEmail(email: String?): Single<Resource<Unit>> = executeRequest {
        // A null email falls back to the account token as the argument.
        accountStdService.sendConfirmationEmail(email ?: getAccountToken())
    }
}
