package unnamed

import dagger.Module
import io.reactivex.Scheduler
import dagger.Provides
import javax.inject.Named

@Module
class ServicesModule {

    /**
     * These providers are unscoped, so each injection builds a new SessionPresenter2 and, through
     * provideInteractor, a new SessionPositionLoader.
     */
    @Provides
    fun provideErrorInteractor(interactor: SessionRepository, errorMapper: ErrorMessageFormatter): SessionAware =
            SessionPresenter2(interactor, errorMapper)

    @Provides
    fun provideInteractor(sessionsProcess: ParkingSessionApi,
                          geoPositionsFacade: PositionRepository,
                          vehicleProcess: VehiclesProcess,
                          stringsManager: LocalizedResources,
                          @Named("main_thread") mainThread: Scheduler,
                          @Named("executor_thread") executorThread: Scheduler): SessionRepository =
            SessionPositionLoader(sessionsProcess, geoPositionsFacade, vehicleProcess, stringsManager, mainThread, executorThread)
}
