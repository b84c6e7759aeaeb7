/*
 * Dagger module that wires the geo-centers feature: the repository gets the facade plus
 * main-thread and executor schedulers, the presenter gets that repository, and the items provider
 * and country presenter need no inputs.
 */
package unnamed

import dagger.Module
import dagger.Provides


import io.reactivex.Scheduler
import javax.inject.Named

@Module
class GeoCentersModule {

    @Provides
    fun createGeoCentersInteractor(
        geoCentersFacade: GeoCenterRepository,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler
    ): CountryRegionsRepository {
        return CenterRepositoryImpl(geoCentersFacade, mainThread, executorThread)
    }

    @Provides
    fun createGeoCentersPresenter(interactor: CountryRegionsRepository): GeoCenterPresenterContract {
        return GeoCenterPresenter(interactor)
    }

    @Provides
    fun createGeoCentersRouter(): ItemsProvider {
        return ItemsProviderImpl()
    }

    @Provides
    fun provideCountryPresenter(): CountryPresenterContract = CountryPresenter()
}
