package unnamed

import dagger.Module
import dagger.Provides


import io.reactivex.Scheduler
import javax.inject.Named

@Module
class PassesInteractorFactory {
    @Provides
    fun createInteractor(
        passesProcess: ParkingPassRepository, geoPositionsFacade: PositionRepository, vehicleProcess: VehiclesProcess,
        stringsManager: LocalizedResources,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread : Scheduler
    ): PassRepository {
        // Argument order must match the PassRepositoryImpl constructor.
        return PassRepositoryImpl(passesProcess, geoPositionsFacade, vehicleProcess, stringsManager, mainThread, executorThread)
    }

    @Provides
    fun createPresenter(interactor: PassRepository, errorMapper: ErrorMessageFormatter): PassIdCallback {
        return SessionPresenter(
            interactor, errorMapper
        )
    }
}
