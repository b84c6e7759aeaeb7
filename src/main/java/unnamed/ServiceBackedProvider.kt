package unnamed

import org.koin.core.component.inject

class ServiceBackedProvider : CoroutineContextComponent(), ItemRepository {

    private val service: BasketService by inject()

    /**
     * Runs loadItemById through executeAsync and reports the outcome to completion.
     */
    override fun loadById(id: String, completion: (Result2<Unit>) -> Unit): CancellableJob2 =
        executeAsync(completion) { service.loadItemById(id) }
}
