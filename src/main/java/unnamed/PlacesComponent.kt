/*
 * Dagger module that binds the electric-vehicle charging, station-detail, tariff, map-search and
 * session interfaces to their implementations. Several presenters are built from interactors bound
 * in this same module, so changing one binding changes what those presenters receive. Only
 * TypedEventSource is @Singleton scoped, and every other provider builds a new instance per
 * injection. The @Named strings on schedulers and the map-search pair must match exactly across
 * providers and consumers, or Dagger cannot resolve the graph.
 */
package unnamed

import com.squareup.moshi.Moshi
import io.reactivex.Scheduler

import dagger.Module
import dagger.Provides

import com.solvezo.empark.data.api.places.IPlacesManager
import com.solvezo.empark.presentation.electric_vehicle.map.ElectricVehicleMapContract
import com.solvezo.empark.presentation.electric_vehicle.map.ElectricVehicleMapPresenter
import com.solvezo.empark.presentation.electric_vehicle.station_detail.StationDetailActions
import com.solvezo.empark.presentation.electric_vehicle.station_detail.StationDetailPresenter
import com.solvezo.empark.presentation.electric_vehicle.station_detail.StationDetailStateManager
import javax.inject.Named
import javax.inject.Singleton

@Module
class PlacesComponent {

    /**
     * This binding is what provideStationDetailActions receives as its stateManager argument.
     */
    @Provides
    fun provideStationDetailActionsProvider(
        stringsManager: LocalizedResources
    ): StationDetailActionsProvider =
        StationDetailStateManager(stringsManager)

    @Singleton
    @Provides
    fun provideTypedEventSource(
        sharedPreferences: PreferenceStores,
        provider: SocketClient,
        @Named("server_moshi") moshi: Moshi,
        @Named("main_thread") mainThread: Scheduler,
    ): TypedEventSource = SessionUpdatedHandler(sharedPreferences, provider, moshi, mainThread)

    @Provides
    fun provideChargingCodeInteractor(): ChargingCodeInteractor = ChargingCodeInteractorImpl()

    /**
     * The constructor takes its arguments in the same order as the parameters, so interactor comes
     * first, then errorMapper, then eventsFacade.
     */
    @Provides
    fun provideCodeView(
        interactor: ChargingCodeInteractor,
        errorMapper: ErrorDescriber,
        eventsFacade: EventsFacade
    ): ChargingCodePresenterContract = ChargingCodePresenter(interactor, errorMapper, eventsFacade)

    /**
     * Each call builds a new ThrottledObservable from both threads. The qualifier strings must
     * match the names the Scheduler bindings are provided under.
     */
    @Provides
    fun provideElectricVehicleMapPresenter(
        interactor: ChargingStationApi,
        errorMapper: ErrorDescriber,
        stringsManager: LocalizedResources,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler
    ): ElectricVehicleMapContract = ElectricVehicleMapPresenter(
        interactor,
        errorMapper,
        stringsManager,
        ThrottledObservable(mainThread, executorThread)
    )

    /**
     * Because this provider is unscoped, each ElectricVehicleMapPresenter gets its own
     * ChargingStationRepository.
     */
    @Provides
    fun provideChargingStationApi(): ChargingStationApi = ChargingStationRepository()

    @Provides
    fun provideSearchRepository(): SearchRepository = ElectricVehiclePoiSearchHandler()

    @Provides
    fun provideChargingRepository(): ChargingSessionSetupRepository = ChargingPointRepository()

    /**
     * The constructor order differs from the parameter order: emmaFacade is passed last. Match the
     * ChargingPointPresenter signature when reordering anything here.
     */
    @Provides
    fun provideSessionPresenter(
        interactor: ChargingSessionSetupRepository,
        emmaFacade: AnalyticsTracker,
        errorMapper: ErrorDescriber,
        eventsFacade: EventsFacade,
    ): ElectricVehiclePresenter = ChargingPointPresenter(interactor, errorMapper, eventsFacade, emmaFacade)

    @Provides
    fun provideChargingContext(): ChargingContextRepository = ChargingContextInteractor()

    @Provides
    fun provideStationDetailActions(
        interactor: ChargingContextRepository,
        errorMapper: ErrorDescriber,
        stateManager: StationDetailActionsProvider,
        stringsManager: LocalizedResources,
    ): StationDetailActions =
        StationDetailPresenter(interactor, errorMapper, stateManager, stringsManager)

    @Provides
    fun provideChargingConnectorRepository(): ChargingConnectorRepository =
        ChargingRepository()

    /**
     * stateManager here is the GroupedListMapper that provideGroupMapper supplies.
     */
    @Provides
    fun provideTariffDetailPresenter(
        interactor: ChargingConnectorRepository,
        stateManager: GroupMapper,
    ): TariffDetailPresenter = ChargingConnectorPresenter(interactor, stateManager)

    @Provides
    fun provideGroupMapper(): GroupMapper =
        GroupedListMapper()

    @Named("electric_vehicle_map_search_interactor")
    @Provides
    fun providePlacesInteractor(
        poiSearchHandler: SearchRepository,
        placesManager: IPlacesManager,
        stringsManager: LocalizedResources,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler
    ): PlacesStore = ElectricVehicleMapSearchInteractor(poiSearchHandler, placesManager, stringsManager, mainThread, executorThread)

    /**
     * This depends on the qualified interactor above, so renaming either string breaks the link
     * between them.
     */
    @Named("electric_vehicle_map_search_presenter")
    @Provides
    fun providePlacesPresenter(
        @Named("electric_vehicle_map_search_interactor") interactor: PlacesStore
    ): ParkSearchContract = MapSearchPresenter(interactor)

    @Provides
    fun provideChargingSessionRepository(): ChargingSessionRepository = ChargingSessionStore()

    /**
     * serverEventsHandler is the shared singleton from provideTypedEventSource. The arguments are
     * passed in a different order from the parameters, with emmaFacade last.
     */
    @Provides
    fun provideChargingSessionContract(
        interactor: ChargingSessionRepository,
        serverEventsHandler: TypedEventSource,
        emmaFacade: AnalyticsTracker,
        eventsFacade: EventsFacade,
        errorMapper: ErrorDescriber,
        stringsManager: LocalizedResources,
    ): ChargingSessionContract =
        ChargingSessionPresenter(interactor, serverEventsHandler, eventsFacade, errorMapper, stringsManager, emmaFacade)


}
