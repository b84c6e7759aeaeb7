package unnamed

import javax.inject.Named

class GeoInteractorModule {

    fun provideGeoInteractorAdapter(
        interactor: GeoInteractor
    ): GeoInteractorProvider {
        // Hands out the interactor wrapped in ParkingLocationsPresenterImpl.
        return ParkingLocationsPresenterImpl(interactor)
    }

    fun provideGeoInteractor(
        geoCentersFacade: GeoCenterRepository,
        geoPositionsFacade: PositionRepository,
        stringsManager: LocalizedResources,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler
    ): GeoInteractor {
        // Both schedulers share one type; swapping their order still compiles.
        return GeoInteractorImpl(
            geoCentersFacade,
            geoPositionsFacade,
            stringsManager,
            mainThread,
            executorThread
        )
    }

}
