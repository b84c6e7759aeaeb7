/*
 * Dagger module that wires the on-site subscriptions feature from the API service up to its
 * presenters. The main chain runs IEOSSubscriptionsService into SubscriptionsRepository (as
 * OnsiteSubscriptionsProcess), then into GeoSubscriptionsUseCase (as SubscriptionsSource) with two
 * schedulers, and finally into SubscriptionsPresenter. The other interactors and repositories are
 * built with no-argument constructors, and each is handed to its presenter together with shared
 * helpers such as ErrorDescriber and LocalizedResources. Only the service is @Singleton; every
 * other binding is unscoped, so each injection creates a fresh instance.
 */
package unnamed

import dagger.Module
import dagger.Provides


import io.reactivex.Scheduler
import com.solvezo.empark.data.api.common.factories.ApiServiceFactory
import com.solvezo.empark.data.api.onsite_subscriptions.EOSSubscriptionsService
import com.solvezo.empark.data.api.onsite_subscriptions.IEOSSubscriptionsService
import javax.inject.Named
import javax.inject.Singleton

@Module
class EosSubscriptionsModule {

    /**
     * The API client is created once from the factory bound under the
     * "eos_api_authenticated_moshi" name, and the graph must supply a binding with exactly that
     * qualifier. Every consumer of IEOSSubscriptionsService then shares this single wrapper
     * instance.
     */
    @Singleton
    @Provides
    fun provideEosSubscriptionsService(
        @Named("eos_api_authenticated_moshi")
        factory: ApiServiceFactory
    ): IEOSSubscriptionsService {
        val apiClient =
            factory.getServiceClient(IEOSSubscriptionsService.Api::class)
        return EOSSubscriptionsService(apiClient)
    }

    @Provides
    fun provideSubscriptionsPresenter(
        interactor: SubscriptionsSource
    ): SubscriptionsPresenterContract {
        return SubscriptionsPresenter(interactor)
    }

    /**
     * This binding is unscoped, so SubscriptionsMapPresenter and ParkSelectionPresenter each
     * receive their own WalletRepositoryImpl rather than a shared one.
     */
    @Provides
    fun provideSubscriptionInteractor(): SubscriptionInteractor = WalletRepositoryImpl()

    @Provides
    fun provideSubscriptionsMapPresenter(interactor: SubscriptionInteractor): SubscriptionsMapPresenter =
        SubscriptionsMapPresenter(interactor)

    @Provides
    fun provideParkSelectionPresenter(interactor: SubscriptionInteractor): ParkSelectionPresenterContract =
        ParkSelectionPresenter(interactor)

    @Provides
    fun providePromiseOperations(): PromiseOperations = PromiseRepository()

    @Provides
    fun provideSubscriptionsBillingPresenter(
        interactor: PromiseOperations,
        emmaFacade: AnalyticsTracker,
        errorMapper: ErrorDescriber,
        stringsManager: LocalizedResources
    ): SubscriptionsBillingPresenter = SubscriptionPresenter(interactor, emmaFacade, errorMapper, stringsManager)

    @Provides
    fun provideVerificationInteractor(): RequestService = PurchaseRepositoryImpl()

    @Provides
    fun provideCodeVerificationPresenter(
        interactor: RequestService,
        errorMapper: ErrorDescriber
    ): SubscriptionsCodeVerificationPresenter = VerificationPresenter(interactor, errorMapper)

    @Provides
    fun provideSubscriptionSetupInteractor(): SubscriptionSetupInteractor = SubscriptionSetupInteractorImpl()

    @Provides
    fun provideSubscriptionDetailInteractor(): SubscriptionDetailSource = SubscriptionService()

    @Provides
    fun provideSubscriptionDetailPresenter(
        interactor: SubscriptionDetailSource,
        errorMapper: ErrorDescriber,
        stringsManager: LocalizedResources,
        featureManager: FeatureFlagProvider
    ): SubscriptionDetailPresenter = SubscriptionDetailPresenterImpl(interactor, errorMapper, stringsManager, featureManager)

    /**
     * The subscription setup screen's presenter (SubscriptionSetupPresenterImpl), under its contract SubscriptionSetupPresenter.
     */
    @Provides
    fun provideSubscriptionSetupPresenter(
        interactor: SubscriptionSetupInteractor,
        errorMapper: ErrorDescriber
    ): SubscriptionSetupPresenter = SubscriptionSetupPresenterImpl(interactor, errorMapper)

    @Provides
    fun provideSubscriptionsInteractor(
        subscriptionsProcess: OnsiteSubscriptionsProcess,
        geoCentersFacade: GeoCenterRepository,
        @Named(value = "main_thread") mainThread: Scheduler,
        @Named(value = "executor_thread") executorThread: Scheduler
    ): SubscriptionsSource {
        return GeoSubscriptionsUseCase(
            subscriptionsProcess,
            geoCentersFacade,
            mainThread,
            executorThread
        )
    }

    /**
     * The error handler is picked by the "eos_api_error_handler" qualifier, and the repository
     * receives it together with the singleton service.
     */
    @Provides
    fun createSubscriptionsProcess(
        service: IEOSSubscriptionsService,
        eventsFacade: EventsFacade,
        sharedPreferences: PreferenceStores,
        @Named("eos_api_error_handler") apiErrorHandler: ThrowableHandler
    ): OnsiteSubscriptionsProcess {
        return SubscriptionsRepository(
            service,
            eventsFacade,
            sharedPreferences,
            apiErrorHandler
        )
    }

}
