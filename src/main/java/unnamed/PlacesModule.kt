/*
 * Dagger module that builds the map search, charger and catalog search objects. No provider is
 * scoped, so each injection gets a new instance. The catalog interactor and presenter share
 * matching @Named qualifiers, which tie the presenter to the electric-vehicle interactor rather
 * than to another PlacesStore binding.
 */
package unnamed

import dagger.Module
import dagger.Provides


import io.reactivex.Scheduler
import com.solvezo.empark.data.api.places.IPlacesManager
import javax.inject.Named

@Module
class PlacesModule {
    @Provides
    fun createMapSearchContract(): MapSearchContract = PlaceAutocompleteContract()

    @Provides
    fun createPresenter(
        interactor: NearbyChargersRepository,
        errorMapper: ErrorDescriber,
        stringsManager: LocalizedResources,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler
    ): ChargersPresentation {
        // The main and executor schedulers reach the presenter only wrapped in a
        // ThrottledObservable.
        return ChargersPresenter(interactor, errorMapper, stringsManager, ThrottledObservable(mainThread, executorThread))
    }

    @Provides
    fun createInteractor() : NearbyChargersRepository {
        return MapInteractor()
    }

    @Named("catalog_map_search_interactor")
    @Provides
    fun createCatalogMapSearchInteractor(
        poiSearchHandler: LocationSearchService,
        placesManager: IPlacesManager,
        stringsManager: LocalizedResources,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler
    ) : PlacesStore {
        // The LocationSearchService from createPoiSearchHandler is wrapped in an
        // ElectricVehiclePoiSearchHandler before it reaches the interactor.
        return ElectricVehicleMapSearchInteractor(ElectricVehiclePoiSearchHandler(poiSearchHandler), placesManager, stringsManager, mainThread, executorThread)
    }

    @Named("catalog_map_search_presenter")
    @Provides
    fun createCatalogMapSearchPresenter(@Named("catalog_map_search_interactor")  interactor: PlacesStore) : ParkSearchContract {
        return MapSearchPresenter(interactor)
    }

    @Provides
    fun createPoiSearchHandler(): LocationSearchService {
        return LocationSearchRepository()
    }
}
