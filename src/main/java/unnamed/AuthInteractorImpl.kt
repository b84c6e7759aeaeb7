/*
 * Runs a sign-in flow and a session teardown as chains of RxJava observables. signIn and signOut
 * each choose a first auth observable and pass it to runAuthFlow. runAuthFlow chains account
 * deletion, analytics, payment methods, geo sync, event channels, auth setup and privacy
 * confirmation through handleResult. Work subscribes on the executor scheduler, and results are
 * delivered on the main scheduler. refreshToken unregisters notification configs, then clears
 * alarms and the session and schedules center work.
 */
package unnamed

import com.solvezo.empark.data.api.auth.models.EOSLoginRequestData
import com.solvezo.empark.data.api.auth.models.EOSUserAuthDataResponse
import com.solvezo.empark.data.api.common.errors.EOSApiError
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.functions.Function3
import kotlinx.coroutines.rx2.rxSingle

class AuthInteractorImpl(
    private val eventsProcess: EventsProcess,
    private val eosAuthProcess: AuthSessionManager,
    private val iamAuthProcess: AuthProcess,
    private val accountProcess: AccountApi,
    private val paymentMethodsFacade: PaymentMethodsFacade,
    private val geoCentersFacade: GeoCenterRepository,
    private val geoPositionsFacade: PositionRepository,
    private val authNotificationsHandler: AuthSetupRepository,
    private val alarmNotificationHandler: AlarmNotificationHandler,
    private val notificationConfigsProcess: NotificationRegistry,
    private val emmaFacade: AnalyticsTracker,
    private val privacyAndCookiesFacade: ErrorListener,
    mainThread: Scheduler,
    executorThread: Scheduler
) : BaseInteractor(mainThread, executorThread), AccountSession {

    /**
     * Replays the last stored login request; when none is stored, login is never called and a
     * single ERROR resource carrying an "accNotFound" API error is emitted instead.
     */
    private fun loginWithStoredCredentials(): Observable<out Resource<*>> {
        val lastCredentials = eosAuthProcess.lastLoginRequest
        return lastCredentials?.let { eosAuthProcess.login(it) }
            ?: Observable.just(
                Resource<EOSUserAuthDataResponse?>(
                    ResultCode.ERROR,
                    error = EOSApiError("accNotFound")
                )
            )
    }

    /**
     * Stored credentials are used only when auto-login is enabled; otherwise the IAM refresh
     * becomes the first step of the flow.
     */
    private fun selectLogin(): Observable<out Resource<*>> =
        if (eosAuthProcess.isAutoLoginEnabled) loginWithStoredCredentials() else iamAuthProcess.refresh()

    /**
     * zip emits once for each triple of emissions from the three channels, so nothing is emitted
     * until all three have emitted; their values are discarded and replaced by OK.
     */
    private fun checkEvents(): Observable<Resource<Unit>> = Observable.zip(
        eventsProcess.observeChannel(ServiceCategory.ELECTRIC_VEHICLE),
        eventsProcess.observeChannel(ServiceCategory.OFFENSES),
        eventsProcess.observeChannel(ServiceCategory.EV),
        Function3 { _, _, _ -> Resource<Unit>(ResultCode.OK) }
    )

    // A failed auth setup does not fail the flow.
    private fun loadAuthSetup(authSetupType: AuthSetupType): Observable<Resource<Nothing>> {
        // The value returned by requestAuthSetup is discarded, and only an OK resource is passed
        // on.
        return authNotificationsHandler.requestAuthSetup(authSetupType)
            .map { Resource<Nothing>(ResultCode.OK) }
            .onErrorReturn { Resource(ResultCode.OK) }
    }

    private fun clearPrivacyData(): Observable<Resource<Nothing>> {
        // rxSingle runs the suspending confirm call as a Single; its result is dropped and
        // replaced by OK.
        return rxSingle { privacyAndCookiesFacade.confirm() }.toObservable()
            .map { Resource<Nothing>(ResultCode.OK) }
    }

    private fun runAuthFlow(
        authStep: Observable<out Resource<*>>,
        authSetupType: AuthSetupType
    ): Observable<Resource<*>> {
        // Each stage's result goes to handleResult with a lambda that builds the next stage, so
        // the stages are chained in the listed order; after the first step, observeOn moves the
        // rest of the chain to the executor.
        return authStep
            .flatMap { result -> handleResult(result) { accountProcess.deleteAccount() } }
            .observeOn(executorThread())
            .flatMap { result ->
                handleResult(result) {
                    // Records the setup type with the analytics tracker as a side effect, then
                    // emits OK so the chain can continue.
                    emmaFacade.setAuthSetupType(authSetupType)
                    Observable.just(Resource<Nothing>(ResultCode.OK))
                }
            }
            .flatMap { result -> handleResult(result) { loadPaymentMethods() } }
            .flatMap { result -> handleResult(result) { geoCentersFacade.syncGeoCenters() } }
            .flatMap { result -> handleResult(result) { geoPositionsFacade.refreshPositions() } }
            .flatMap { result -> handleResult(result) { checkEvents() } }
            .flatMap { result -> handleResult(result) { loadAuthSetup(authSetupType) } }
            .flatMap { result -> handleResult(result) { clearPrivacyData() } }
            .subscribeOn(executorThread())
            .observeOn(mainThread())
    }

    override fun isLoggedIn(): Boolean = eosAuthProcess.isLoginRequired
    override fun signIn(email: String, password: String): Observable<Resource<*>> =
        runAuthFlow(eosAuthProcess.login(EOSLoginRequestData(email, password)), AuthSetupType.LOGIN)

    override fun signOut(): Observable<Resource<*>> =
        runAuthFlow(selectLogin(), AuthSetupType.AUTO_LOGIN)

    // When payment methods fail to load, the session is ended and their error is passed on.
    private fun loadPaymentMethods(): Observable<Resource<*>> = paymentMethodsFacade.fetchPaymentMethods().flatMap<Resource<*>> { paymentMethodsResult ->
        when (paymentMethodsResult.isSuccess) {
            // On success the fetched payment methods themselves are dropped, and only OK is
            // emitted.
            true -> Observable.just(Resource<Nothing>(ResultCode.OK))
            else -> refreshToken().map { Resource<Nothing>(ResultCode.ERROR, error = paymentMethodsResult.error) }
        }
    }

    /**
     * Unregister errors are turned into OK, so alarms and the session are cleared even when
     * unregistering fails.
     */
    override fun refreshToken(): Observable<Resource<*>> = notificationConfigsProcess
        .unregister().onErrorReturn { Resource(ResultCode.OK) }
        .map<Resource<*>> {
            // This cleanup runs once for each emission that comes out of unregister or its error
            // fallback.
            alarmNotificationHandler.clearNotifications()
            eosAuthProcess.clearSession()
            CentersWorkScheduler.schedule()
            Resource<Nothing>(ResultCode.OK)
        }.subscribeOn(executorThread()).observeOn(mainThread())
}
