/*
 * A Dagger module that wires the login flow, from the API service clients through the auth data
 * layer up to the sign-in, reset-password and mail-confirmation presenters. Three qualified
 * ApiServiceFactory instances build the EOS and IAM service clients. Those clients feed
 * EosAuthController and AuthRepository, which AuthInteractorImpl combines with the account,
 * payment, geo and notification collaborators into the AccountSession that SignInPresenter uses.
 * Only the three service providers are @Singleton. Every other binding is unscoped, so each
 * injection point gets a fresh object. The component must bind each qualified Scheduler, factory
 * and error handler named here.
 */
package unnamed

import com.solvezo.empark.data.api.auth.EOSAuthService
import com.solvezo.empark.data.api.auth.IEOSAuthService
import com.solvezo.empark.data.api.auth.IIamAuthenticatedService
import com.solvezo.empark.data.api.auth.IIamStandardService
import com.solvezo.empark.data.api.auth.IamAuthenticatedService
import com.solvezo.empark.data.api.auth.IamStandardService
import com.solvezo.empark.data.api.auth.SdkApiAuthHandler
import com.solvezo.empark.data.api.common.factories.ApiServiceFactory

import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler

import javax.inject.Named
import javax.inject.Singleton

//region interactor and presenter
@Module
class LoginModule() {

    /**
     * Unscoped, so the sign-in presenter and the mail-confirmation presenter each receive their
     * own LoginInteractorImpl.
     */
    @Provides
    fun provideLoginInteractor(
        accountsProcess: AccountApi,
        sharedPreferences: PreferenceStores,
        @Named(value = "main_thread") mainThread: Scheduler,
        @Named(value = "executor_thread") executorThread: Scheduler
    ): LoginInteractor {
        return LoginInteractorImpl(
            accountsProcess = accountsProcess,
            sharedPreferences = sharedPreferences,
            mainThread = mainThread,
            executorThread = executorThread
        )
    }

    /**
     * The presenter is exposed as LoginPresenterContract, so injection sites must ask for LoginPresenterContract, not
     * SignInPresenter.
     */
    @Provides
    fun provideAuthPresenter(
        authInteractor: AccountSession,
        loginInteractor: LoginInteractor,
        userSetupOnboardingHandler: NavigationHandler,
        errorMapper: ErrorMessageFormatter,
        stringsManager: LocalizedResources,
        privacyAndCookiesFacade: ErrorListener,
        emmaFacade: AnalyticsTracker
    ): LoginPresenterContract {
        // The ErrorListener binding goes in as privacyAndCookiesFacade and the AnalyticsTracker
        // binding as emmaFacade. AuthInteractorImpl receives the same two bindings under the same
        // names.
        return SignInPresenter(
            loginInteractor = loginInteractor,
            authInteractor = authInteractor,
            userSetupOnboardingHandler = userSetupOnboardingHandler,
            errorMapper = errorMapper,
            stringsManager = stringsManager,
            privacyAndCookiesFacade = privacyAndCookiesFacade,
            emmaFacade = emmaFacade
        )
    }

    /**
     * The ProfileInteractor binding is backed by ResetPasswordInteractor, whose eosAccountProcess
     * parameter receives the AccountApi binding.
     */
    @Provides
    fun provideProfileInteractor(
        accountsProcess: AccountApi,
        sharedPreferences: PreferenceStores,
        @Named(value = "main_thread") mainThread: Scheduler,
        @Named(value = "executor_thread") executorThread: Scheduler
    ): ProfileInteractor {
        return ResetPasswordInteractor(
            eosAccountProcess = accountsProcess,
            sharedPreferences = sharedPreferences,
            mainThread = mainThread,
            executorThread = executorThread
        )
    }

    @Provides
    fun provideResetPasswordPresenter(
        interactor: ProfileInteractor,
        errorMapper: ErrorMessageFormatter,
        stringsManager: LocalizedResources,
    ): ResetPasswordPresenterContract {
        // The presenter is exposed as ResetPasswordPresenterContract, and its interactor comes from
        // provideProfileInteractor above.
        return ResetPasswordPresenter(
            interactor = interactor,
            errorMapper = errorMapper,
            stringsManager = stringsManager
        )
    }

    //endregion

    //region Data Layer

    @Provides
    fun provideIamAuthProcess(
        standardService: IIamStandardService,
        authenticatedService: IIamAuthenticatedService,
        eventsFacade: EventsFacade,
        sharedPreferences: PreferenceStores,
        @Named("iam_api_error_handler") apiErrorHandler: ThrowableHandler
    ): AuthProcess {
        // ClientTokenProvider.getClientId() is called on every resolution instead of being injected,
        // so it cannot be replaced through the graph.
        return AuthRepository(
            iamStandardService = standardService,
            iamAuthenticatedService = authenticatedService,
            iamClientId = ClientTokenProvider.getClientId(),
            eventsFacade = eventsFacade,
            sharedPreferences = sharedPreferences,
            apiErrorHandler = apiErrorHandler
        )
    }

    /**
     * The arguments are positional, so their order must follow MailConfirmationPresenter's
     * constructor.
     */
    @Provides
    fun provideMailConfirmationPresenter(
        loginInteractor: LoginInteractor,
        errorMapper: ErrorMessageFormatter,
        stringsManager: LocalizedResources
    ): MailConfirmationPresenterContract = MailConfirmationPresenter(loginInteractor, errorMapper, stringsManager)

    /**
     * The AuthSessionManager comes from provideEosAuthProcess and the AuthProcess comes from
     * provideIamAuthProcess. NotificationRegistry and AlarmNotificationHandler are also passed to
     * provideAuthNotificationsHandler when the AuthSetupRepository argument is built.
     */
    @Provides
    fun provideAuthInteractor(
        eventsProcess: EventsProcess,
        eosAuthProcess: AuthSessionManager,
        iamAuthProcess: AuthProcess,
        accountProcess: AccountApi,
        paymentMethodsFacade: PaymentMethodsFacade,
        geoCentersFacade: GeoCenterRepository,
        geoPositionsFacade: PositionRepository,
        authNotificationsHandler: AuthSetupRepository,
        alarmNotificationHandler: AlarmNotificationHandler,
        notificationConfigsProcess: NotificationRegistry,
        emmaFacade: AnalyticsTracker,
        privacyAndCookiesFacade: ErrorListener,
        @Named(value = "main_thread") mainThread: Scheduler,
        @Named(value = "executor_thread") executorThread: Scheduler
    ): AccountSession {
        return AuthInteractorImpl(
            eventsProcess = eventsProcess,
            eosAuthProcess = eosAuthProcess,
            iamAuthProcess = iamAuthProcess,
            accountProcess = accountProcess,
            paymentMethodsFacade = paymentMethodsFacade,
            geoCentersFacade = geoCentersFacade,
            geoPositionsFacade = geoPositionsFacade,
            authNotificationsHandler = authNotificationsHandler,
            alarmNotificationHandler = alarmNotificationHandler,
            notificationConfigsProcess = notificationConfigsProcess,
            emmaFacade = emmaFacade,
            privacyAndCookiesFacade = privacyAndCookiesFacade,
            mainThread = mainThread,
            executorThread = executorThread
        )
    }

    /**
     * NotificationSetupUseCase gets the same two notification collaborators that
     * provideAuthInteractor takes directly.
     */
    @Provides
    fun provideAuthNotificationsHandler(
        notificationConfigsProcess: NotificationRegistry,
        alarmNotificationHandler: AlarmNotificationHandler,
    ): AuthSetupRepository {
        return NotificationSetupUseCase(
            notificationConfigsProcess = notificationConfigsProcess,
            alarmNotificationHandler = alarmNotificationHandler
        )
    }

    /**
     * Uses the "eos_api_error_handler" qualifier, while the IAM repository uses
     * "iam_api_error_handler". Swapping them would route errors to the other API's handler.
     */
    @Provides
    fun provideEosAuthProcess(
        service: IEOSAuthService,
        eventsFacade: EventsFacade,
        sharedPreferences: PreferenceStores,
        @Named(value = "eos_api_error_handler") apiErrorHandler: ThrowableHandler
    ): AuthSessionManager {
        return EosAuthController(
            service = service,
            eventsFacade = eventsFacade,
            sharedPreferences = sharedPreferences,
            apiErrorHandler = apiErrorHandler
        )
    }

    @Singleton
    @Provides
    fun provideEosAuthService(
        @Named("eos_api_standard_moshi")
        factory: ApiServiceFactory
    ): IEOSAuthService {
        // The client interface comes from the factory qualified "eos_api_standard_moshi", so its
        // setup follows whatever that factory binding configures.
        val serviceClient: IEOSAuthService.Api =
            factory.getServiceClient(IEOSAuthService.Api::class)
        return EOSAuthService(
            client = serviceClient
        )
    }

    /**
     * The authenticated and standard IAM services use separately qualified factories, so changing
     * one qualifier does not affect the other client.
     */
    @Singleton
    @Provides
    fun provideIamAuthenticatedService(
        @Named("iam_api_authenticated")
        factory: ApiServiceFactory
    ): IIamAuthenticatedService {
        val serviceClient: IIamAuthenticatedService.Api =
            factory.getServiceClient(IIamAuthenticatedService.Api::class)
        return IamAuthenticatedService(
            client = serviceClient
        )
    }

    @Singleton
    @Provides
    fun provideIamStandardService(
        @Named("iam_api_standard")
        factory: ApiServiceFactory
    ): IIamStandardService {
        val serviceClient: IIamStandardService.Api =
            factory.getServiceClient(IIamStandardService.Api::class)
        return IamStandardService(
            client = serviceClient
        )
    }

    /**
     * SdkApiAuthHandler receives an AuthProcess from provideIamAuthProcess. Since that binding is
     * unscoped, this is a separate AuthRepository from the one inside AccountSession.
     */
    @Provides
    fun provideAuthHandler(
        sharedPreferences: PreferenceStores,
        eventsFacade: EventsFacade,
        authProcess: AuthProcess
    ): TokenStorage {
        return SdkApiAuthHandler(
            sharedPreferences = sharedPreferences,
            eventsFacade = eventsFacade,
            authProcess = authProcess
        )
    }

    //endregion

}
