/*
 * Dagger module that wires map search: a named interactor built from the places manager, strings
 * and two qualified schedulers, a named presenter that receives that interactor, and an
 * unqualified string emitter on the same two schedulers.
 */
package unnamed

import dagger.Module
import dagger.Provides


import io.reactivex.Scheduler
import com.solvezo.empark.data.api.places.IPlacesManager
import javax.inject.Named

@Module
class SearchModule {

    @Named("default_map_search_interactor")
    @Provides
    fun provideMapSearchInteractor(
        placesManager: IPlacesManager,
        stringsManager: LocalizedResources,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler
    ): PlacesStore {
        return PlacesSearchQuery(
            placesManager = placesManager,
            stringsManager = stringsManager,
            mainThread = mainThread,
            executorThread = executorThread
        )
    }

    @Named("default_map_search_presenter")
    @Provides
    fun provideMapSearchPresenter(
        @Named("default_map_search_interactor") interactor: PlacesStore
    ): ParkSearchContract = MapSearchPresenter(interactor)

    /**
     * No qualifier or scope annotation here, so each injection of ThrottledEmitter<String> gets
     * this binding.
     */
    @Provides
    fun provideStringObservable(
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler
    ): ThrottledEmitter<String> = ThrottledObservable(mainThread, executorThread)
}
