package unnamed

import com.solvezo.empark.data.api.auth.models.EOSLoginRequestData
import com.solvezo.empark.data.api.auth.models.EOSUserAuthDataResponse
import com.solvezo.empark.data.api.common.errors.EOSApiError

class AuthInteractorImpl(
    private val eventsProcess: EventsProcess,
    private val eosAuthProcess: EosAuthProcess,
    private val iamAuthProcess: IamAuthProcess,
    private val accountProcess: EosAccountProcess,
    private val paymentMethodsFacade: PaymentMethodsFacade,
    private val geoCentersFacade: GeoCentersFacade,
    private val geoPositionsFacade: GeoPositionsFacade,
    private val authNotificationsHandler: AuthSetupRepository,
    private val alarmNotificationHandler: AlarmNotificationHandler,
    private val notificationConfigsProcess: NotificationsProcess,
    private val emmaFacade: EmmaFacade,
    private val privacyAndCookiesFacade: AnalyticsConsentInteractor,
    mainThread: fV1,
    executorThread: fV1
) : BaseInteractor(mainThread, executorThread), AccountSession {

    /**
     * When no last login request is stored, the step yields an error resource with "accNotFound"
     * and no login is attempted.
     */
    private fun loginWithStoredCredentials(): q22<out Resource2<*>> {
        val lastCredentials = eosAuthProcess.lastLoginRequest
        return lastCredentials?.let { eosAuthProcess.login(it) }
            ?: q22.l(
                Resource2<EOSUserAuthDataResponse?>(
                    ResultStatus.ERROR,
                    EOSApiError("accNotFound")
                )
            )
    }

    /**
     * With auto-login enabled, the stored credentials are replayed; otherwise the IAM refresh is
     * the first step.
     */
    private fun selectLogin(): q22<out Resource2<*>> =
        if (eosAuthProcess.isAutoLoginEnabled) loginWithStoredCredentials() else iamAuthProcess.refresh()

    /**
     * The three category values are discarded; the combiner always yields an OK resource.
     */
    private fun checkEvents(): q22<Resource2<Unit>> = q22.w(
        eventsProcess.observeCategory(EventCategory.ELECTRIC_VEHICLE),
        eventsProcess.observeCategory(EventCategory.OFFENSES),
        eventsProcess.observeCategory(EventCategory.EV),
        { _, _, _ -> Resource2(ResultStatus.OK) }
    )

    // A failed auth setup does not fail the flow.
    private fun loadAuthSetup(authSetupType: AuthSetupType): q22<Resource2<Nothing>> {
        return authNotificationsHandler.requestAuthSetup(authSetupType)
            .m { Resource2<Nothing>(ResultStatus.OK) }
            .o { Resource2(ResultStatus.OK) }
    }

    /**
     * Calls confirm() on the consent interactor; the step's value is an OK resource.
     */
    private fun clearPrivacyData(): q22<Resource2<Nothing>> {
        return c { privacyAndCookiesFacade.confirm() }
            .m { Resource2<Nothing>(ResultStatus.OK) }
    }

    /**
     * Steps run in the order shown, each through handleResult with the previous step's result;
     * authSetupType goes both to Emma and to the auth setup request.
     */
    private fun runAuthFlow(
        authStep: q22<out Resource2<*>>,
        authSetupType: AuthSetupType
    ): q22<Resource2<Nothing>> {
        return authStep
            .j { result -> handleResult(result) { accountProcess.deleteAccount() } }
            .n(subScheduler)
            .j { result ->
                handleResult(result) {
                    emmaFacade.setAuthSetupType(authSetupType)
                    q22.l(Resource2<Nothing>(ResultStatus.OK))
                }
            }
            .j { result -> handleResult(result) { loadPaymentMethods() } }
            .j { result -> handleResult(result) { geoCentersFacade.syncGeoCenters() } }
            .j { result -> handleResult(result) { geoPositionsFacade.refreshPositions() } }
            .j { result -> handleResult(result) { checkEvents() } }
            .j { result -> handleResult(result) { loadAuthSetup(authSetupType) } }
            .j { result -> handleResult(result) { clearPrivacyData() } }
            .u(subScheduler)
            .n(pubScheduler)
    }

    override fun isLoggedIn(): Boolean = eosAuthProcess.isLoginRequired
    /**
     * Email and password go through the full flow with the LOGIN setup type.
     */
    override fun signIn(email: String, password: String): q22<Resource2<Nothing>> =
        runAuthFlow(eosAuthProcess.login(EOSLoginRequestData(email, password)), AuthSetupType.LOGIN)

    override fun signOut(): q22<Resource2<Nothing>> =
        runAuthFlow(selectLogin(), AuthSetupType.AUTO_LOGIN)

    // When payment methods fail to load, the session is ended and their error is passed on.
    private fun loadPaymentMethods(): q22<Resource2<Nothing>> = paymentMethodsFacade.fetchPaymentMethods().j { paymentMethodsResult ->
        when (paymentMethodsResult.isSuccess) {
            // Success carries on with an OK resource.
            true -> q22.l(Resource2<Nothing>(ResultStatus.OK))
            else -> refreshToken().m { Resource2<Nothing>(ResultStatus.ERROR, paymentMethodsResult.error) }
        }
    }

    /**
     * A failed unregister is turned into OK, so notifications and session are still cleared.
     */
    override fun refreshToken(): q22<Resource2<Nothing>> = notificationConfigsProcess
        .unregister().o { Resource2(ResultStatus.OK) }
        .m {
            // Notifications, session and center scheduling are handled in this order once
            // unregister finishes.
            alarmNotificationHandler.clearNotifications()
            eosAuthProcess.clearSession()
            CentersWorkScheduler.Companion.schedule()
            Resource2<Nothing>(ResultStatus.OK)
        }.u(subScheduler).n(pubScheduler)
}
