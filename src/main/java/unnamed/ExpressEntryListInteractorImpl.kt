package unnamed

import org.koin.core.component.inject

public class ExpressEntryListInteractorImpl : CoroutineContextComponent(), ExpressEntryListInteractor {

    private val service: ExpressEntryRepository by inject()

    /**
     * Each subscription fetches the stations and hands the domain-mapped result to completion.
     */
    override fun subscribe(completion: (DataResult<ExpressEntryListViewModel>) -> Unit): CancellableTask =
        executeAsync(completion) {
        service.fetchStations().map { it.toDomainModel() }
    }
}
