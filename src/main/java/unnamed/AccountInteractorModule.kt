/*
 * Dagger module that wires the account and vehicle screens to their presenters and data layer.
 * provideVehicleAccountRepository builds a ParkingAccountRepository from the account, vehicle,
 * payment and preference sources and the two named schedulers. The plate payment, name, payment
 * methods and create vehicle presenters all take that repository as input. Because its provider is
 * unscoped, Dagger builds a new repository for each injection. Personal data takes a separate
 * path: AccountInteractor is bound as PersonalDataApi, which feeds PersonalDataPresenterImpl. Only
 * UserSetupOnboardingData is scoped, so a singleton component hands out one shared instance.
 */
package unnamed


import io.reactivex.Scheduler
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module
class AccountInteractorModule {

    /**
     * Needs a VehicleAccountRepository, which provideVehicleAccountRepository below supplies.
     */
    @Provides
    fun providePlatePaymentPresenter(
        appInteractor: VehicleAccountRepository, sdkInteractor: ExpressEntryQuickCreationInteractor,
        featureManager: FeatureFlagProvider
    ): PlatePaymentPresenterContract {
        return PlatePaymentPresenter(appInteractor, sdkInteractor, featureManager)
    }

    @Provides
    fun provideVehicleAccountRepository(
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
    fun provideNamePresenter(
        interactor: VehicleAccountRepository,
        errorMapper: ErrorMessageFormatter
    ): NamePresenter {
        return AccountPresenter(interactor, errorMapper)
    }

    @Provides
    fun providePaymentMethodsPresenter(
        interactor: VehicleAccountRepository,
        eventsFacade: EventsFacade
    ): PaymentMethodsPresenterContract {
        return PaymentMethodsPresenter(interactor, eventsFacade)
    }

    @Provides
    fun provideCreateVehiclePresenter(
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
    fun provideUserSetupOnboardingData(): UserSetupOnboardingData {
        return UserSetupOnboardingData()
    }

    /**
     * Takes the same two qualified schedulers as the vehicle repository. The AnalyticsTracker is
     * passed to the interactor as its emmaFacade argument.
     */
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
