/*
 * Dagger module that builds a GeoInteractorImpl from two repositories, localized resources and two
 * named schedulers; Dagger then passes that interactor into the parking-locations presenter.
 */
package unnamed

import dagger.Module
import dagger.Provides

import io.reactivex.Scheduler
import javax.inject.Named

@Module
class GeoInteractorModule {

    @Provides
    fun provideParkingLocationsPresenter(
        interactor: GeoInteractor
    ): ParkingLocationsPresenter {
        return ParkingLocationsPresenterImpl(interactor)
    }

    @Provides
    fun provideGeoInteractor(
        geoCentersFacade: GeoCenterRepository,
        geoPositionsFacade: PositionRepository,
        stringsManager: LocalizedResources,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler
    ): GeoInteractor {
        // Both schedulers have the same type, so a swapped order would still compile; keep main
        // before executor.
        return GeoInteractorImpl(
            geoCentersFacade,
            geoPositionsFacade,
            stringsManager,
            mainThread,
            executorThread
        )
    }

}
