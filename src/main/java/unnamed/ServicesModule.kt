/*
 * Dagger module that wires the parking-session feature. The presenter takes a SessionRepository,
 * which is provided as a SessionPositionLoader built from a ParkingSessionApi, position, vehicle
 * and string sources, plus the named main and executor schedulers. The ParkingSessionApi is an
 * OnStreetParkingSessionsRepository built over IEOSParkingSessionsService.
 */
package unnamed

import dagger.Module
import io.reactivex.Scheduler
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import com.solvezo.empark.data.api.common.factories.ApiServiceFactory
import com.solvezo.empark.data.api.parking.sessions.EOSParkingSessionsService
import com.solvezo.empark.data.api.parking.sessions.IEOSParkingSessionsService

@Module
class ServicesModule {

    /**
     * These providers are unscoped, so each injection builds a new OffStreetSessionDetailPresenter and, through
     * provideInteractor, a new SessionPositionLoader.
     */
    @Provides
    fun provideOffStreetSessionDetailPresenter(interactor: SessionRepository, errorMapper: ErrorMessageFormatter): SessionAware =
            OffStreetSessionDetailPresenter(interactor, errorMapper)

    /**
     * Both Scheduler parameters must be bound elsewhere under exactly these names, or Dagger
     * cannot build the graph.
     */
    @Provides
    fun provideInteractor(sessionsProcess: ParkingSessionApi,
                          geoPositionsFacade: PositionRepository,
                          vehicleProcess: VehiclesProcess,
                          stringsManager: LocalizedResources,
                          @Named("main_thread") mainThread: Scheduler,
                          @Named("executor_thread") executorThread: Scheduler): SessionRepository =
            SessionPositionLoader(sessionsProcess, geoPositionsFacade, vehicleProcess, stringsManager, mainThread, executorThread)

    /**
     * This is the only scoped binding here: one service per Singleton component, built from the
     * authenticated Moshi factory's client for its Api interface and shared by every repository
     * built below.
     */
    @Provides
    @Singleton
    fun provideParkingSessionsService(@Named("eos_api_authenticated_moshi") factory: ApiServiceFactory): IEOSParkingSessionsService =
            EOSParkingSessionsService(factory.getServiceClient(IEOSParkingSessionsService.Api::class))

    /**
     * Unscoped, so each SessionPositionLoader gets its own OnStreetParkingSessionsRepository; the
     * error handler comes from the binding named eos_api_error_handler.
     */
    @Provides
    fun provideParkingSessionsProcess(
            parkingSessionsService: IEOSParkingSessionsService,
            paymentMethodsFacade: PaymentMethodsFacade,
            emmaFacade: AnalyticsTracker,
            eventsFacade: EventsFacade,
            sharedPreferences: PreferenceStores,
            @Named("eos_api_error_handler") apiErrorHandler: ThrowableHandler
    ): ParkingSessionApi = OnStreetParkingSessionsRepository(
            parkingSessionsService, paymentMethodsFacade, emmaFacade, eventsFacade, sharedPreferences, apiErrorHandler)
}
