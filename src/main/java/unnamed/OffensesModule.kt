/*
 * Dagger module that builds the offenses feature: the API service, the offenses process on top of
 * it, interactors and use cases that combine it with geo center, vehicle, event and payment method
 * sources, and presenters that wrap those interactors. Interactors receive the main_thread and
 * executor_thread schedulers, so their threading is chosen here by qualifier. Only the server
 * events handler and the offenses API are singletons; every other provider builds a new instance
 * on each injection.
 */
package unnamed

import com.squareup.moshi.Moshi

import io.reactivex.Scheduler

import dagger.Module
import dagger.Provides

import com.solvezo.empark.data.api.common.factories.ApiServiceFactory
import com.solvezo.empark.data.api.offenses.IOffensesService
import com.solvezo.empark.data.api.offenses.OffensesService
import com.solvezo.empark.data.api.remote_configs.IRemoteConfigsManager
import javax.inject.Named
import javax.inject.Singleton

@Module
class OffensesModule {

    /**
     * One shared handler, built with the server_moshi adapter and the main_thread scheduler, is
     * reused by every payment presenter that injects it.
     */
    @Singleton
    @Provides
    fun provideServerEventsHandler(
        sharedPreferences: PreferenceStores,
        provider: SocketClient,
        @Named("server_moshi") moshi: Moshi,
        @Named("main_thread") mainThread: Scheduler,
    ): ServerEventsHandler =
        ServerEventsHandlerImpl(
            sharedPreferences,
            provider,
            moshi,
            mainThread
        )

    /**
     * Not scoped, so each injection gets a new interactor over the shared geo center repository.
     */
    @Provides
    fun provideCitySearchInteractor(
        geoCentersFacade: GeoCenterRepository,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler
    ): CitySearchContract =
        CitySearchInteractor(geoCentersFacade, mainThread, executorThread)

    /**
     * The presenter gets whichever CitySearchContract the provider above builds.
     */
    @Provides
    fun provideCitySearchPresenter(interactor: CitySearchContract): CitySearchPresenterContract =
        CitySearchPresenter(interactor)

    /**
     * Binds OffenseDetailLoader as the OffensesDataSource that the detail presenter below
     * consumes.
     */
    @Provides
    fun provideOffenseDetailInteractor(
        offensesProcess: OffensesProcess,
        geoCentersFacade: GeoCenterRepository,
        vehiclesProcess: VehiclesProcess,
        stringsManager: LocalizedResources,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler,
    ): OffensesDataSource =
        OffenseDetailLoader(
            offensesProcess,
            geoCentersFacade,
            vehiclesProcess,
            stringsManager,
            mainThread,
            executorThread
        )

    /**
     * Pairs the detail data source with the error formatter.
     */
    @Provides
    fun provideOffenseDetailPresenter(
        interactor: OffensesDataSource,
        errorMapper: ErrorMessageFormatter,
    ): OffenseDetailPresenterContract =
        OffenseDetailPresenter(interactor, errorMapper)

    /**
     * The explore use case takes the detail loader's inputs plus the events facade.
     */
    @Provides
    fun provideOffenseExploreUseCase(
        offensesProcess: OffensesProcess,
        geoCentersFacade: GeoCenterRepository,
        vehiclesProcess: VehiclesProcess,
        eventsFacade: EventsFacade,
        stringsManager: LocalizedResources,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler,
    ): OffenseExploreUseCase =
        OffenseExploreUseCaseImpl(
            offensesProcess,
            geoCentersFacade,
            vehiclesProcess,
            eventsFacade,
            stringsManager,
            mainThread,
            executorThread
        )

    /**
     * The list presenter uses the explore use case and localized strings.
     */
    @Provides
    fun provideOffensesPresenter(
        interactor: OffenseExploreUseCase,
        stringsManager: LocalizedResources,
    ): OffensesPresenterContract =
        OffensesPresenter(interactor, stringsManager)

    /**
     * OffensesPaymentPresenter is bound here as PaymentApi, the interactor that
     * provideOffensePaymentPresenter consumes, and it is the only provider given the remote
     * configs manager.
     */
    @Provides
    fun provideOffensePaymentInteractor(
        offensesProcess: OffensesProcess,
        geoCentersFacade: GeoCenterRepository,
        vehiclesProcess: VehiclesProcess,
        eventsFacade: EventsFacade,
        remoteConfigsManager: IRemoteConfigsManager,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler,
    ): PaymentApi =
        OffensesPaymentPresenter(
            offensesProcess,
            geoCentersFacade,
            vehiclesProcess,
            eventsFacade,
            remoteConfigsManager,
            mainThread,
            executorThread
        )

    /**
     * The constructor takes the strings manager before the events facade, unlike the parameter
     * order.
     */
    @Provides
    fun provideOffensePaymentPresenter(
        interactor: PaymentApi,
        serverEventsHandler: ServerEventsHandler,
        eventsFacade: EventsFacade,
        stringsManager: LocalizedResources,
    ): PaymentPresenter =
        OffensePaymentAsyncPresenter(interactor, serverEventsHandler, stringsManager, eventsFacade)

    /**
     * The selection interactor reads shared preferences and payment methods alongside the offense
     * sources.
     */
    @Provides
    fun providePaymentMethodSelectionInteractor(
        offensesProcess: OffensesProcess,
        geoCentersFacade: GeoCenterRepository,
        vehiclesProcess: VehiclesProcess,
        paymentMethodsFacade: PaymentMethodsFacade,
        sharedPreferences: PreferenceStores,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler,
    ): PaymentMethodSelector =
        PaymentMethodSelectionInteractor(
            offensesProcess,
            geoCentersFacade,
            vehiclesProcess,
            paymentMethodsFacade,
            sharedPreferences,
            mainThread,
            executorThread
        )

    @Provides
    fun providePaymentMethodSelectionPresenter(
        interactor: PaymentMethodSelector,
        stringsManager: LocalizedResources,
    ): PaymentMethodSelectionPresenterContract =
        PaymentMethodSelectionPresenter(interactor, stringsManager)

    /**
     * The constructor takes eventsFacade before sharedPreferences; the error handler is the named
     * API error handler.
     */
    @Provides
    fun provideOffensesProcess(
        offensesService: IOffensesService,
        sharedPreferences: PreferenceStores,
        eventsFacade: EventsFacade,
        @Named("telpark_api_error_handler") apiErrorHandler: ThrowableHandler,
    ): OffensesProcess =
        OffensesProcessImpl(
            offensesService,
            eventsFacade,
            sharedPreferences,
            apiErrorHandler,
        )

    /**
     * Asks the authenticated-moshi factory for a client of IOffensesService.Api and wraps it in
     * OffensesService; the cast throws at runtime if the factory returns another type.
     */
    @Singleton
    @Provides
    fun provideOffensesApi(@Named("telpark_api_authenticated_moshi") factory: ApiServiceFactory): IOffensesService = OffensesService(factory.getServiceClient(IOffensesService.Api::class) as IOffensesService.Api)
}
