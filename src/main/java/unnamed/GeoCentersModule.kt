package unnamed


import io.reactivex.Scheduler
import javax.inject.Named

class GeoCentersModule {

    /**
     * The Named qualifiers tell the two Scheduler arguments apart; swapping them swaps the threads
     * CenterRepositoryImpl runs on.
     */
    fun createGeoCentersInteractor(
        geoCentersFacade: GeoCenterRepository,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler
    ): CountryRegionsRepository {
        return CenterRepositoryImpl(geoCentersFacade, mainThread, executorThread)
    }

    fun createGeoCentersPresenter(interactor: CountryRegionsRepository): CountrySelectionView {
        return GeoCenterPresenter(interactor)
    }

    fun createGeoCentersRouter(): ItemsProvider {
        return ItemsProviderImpl()
    }
}
