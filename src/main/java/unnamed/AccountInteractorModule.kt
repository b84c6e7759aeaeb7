package unnamed


import io.reactivex.Scheduler
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module
class AccountInteractorModule {

    /**
     * Needs a VehicleAccountRepository, which provideAccountInteractor below supplies.
     */
    @Provides
    fun provideFeatureInteractor(
        appInteractor: VehicleAccountRepository, sdkInteractor: ExpressEntryQuickCreationInteractor,
        featureManager: FeatureFlagProvider
    ): PlatePaymentPresenterContract {
        return PlatePaymentPresenter(appInteractor, sdkInteractor, featureManager)
    }

    /**
     * This repository feeds every presenter in this module. Without a scope annotation, each
     * injection point gets a new instance.
     */
    @Provides
    fun provideAccountInteractor(
        accountsProcess: AccountDataSource,
        vehiclesProcess: VehiclesProcess,
        paymentMethodsFacade: PaymentMethodsFacade,
        sharesPreferences: PreferenceStores,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler
    ): VehicleAccountRepository {
        return ParkingAccountRepository(accountsProcess, vehiclesProcess, paymentMethodsFacade, sharesPreferences, mainThread, executorThread)
    }

    @Provides
    fun provideErrorInteractor(
        interactor: VehicleAccountRepository,
        errorMapper: ErrorMessageFormatter
    ): NamePresenter {
        return AccountPresenter(interactor, errorMapper)
    }

    @Provides
    fun provideEventsInteractor(
        interactor: VehicleAccountRepository,
        eventsFacade: EventsFacade
    ): PaymentMethodsPresenterContract {
        return PaymentMethodsPresenter(interactor, eventsFacade)
    }

    @Provides
    fun provideErrorHandlerInteractor(
        interactor: VehicleAccountRepository,
        errorMapper: ErrorMessageFormatter
    ): CreateVehiclePresenter {
        return CreateVehiclePresenterImpl(interactor, errorMapper)
    }

    /**
     * One UserSetupOnboardingData, shared by the user setup's steps.
     */
    @Provides
    @Singleton
    fun provideDefaultRepository(): UserSetupOnboardingData {
        return UserSetupOnboardingData()
    }

    @Provides
    fun providePersonalDataApi(
        accountsProcess: AccountDataSource, iamAuthProcess: AuthProcess, localeManager: LocaleManager,
        emmaFacade: AnalyticsTracker, @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler
    ): PersonalDataApi = AccountInteractor(accountsProcess, iamAuthProcess, localeManager, emmaFacade, mainThread, executorThread)

    @Provides
    fun providePersonalDataPresenter(interactor: PersonalDataApi, errorMapper: ErrorMessageFormatter): PersonalDataPresenter =
        PersonalDataPresenterImpl(interactor, errorMapper)
}
