/*
 * Fetches a center by id from the injected WalletApi and maps it with toSearchGroup before passing
 * it to the completion.
 */
package unnamed

import org.koin.core.component.inject

class ManagedCenterInteractor : CoroutineContextComponent(), ManagedCenterContract {

    /**
     * Koin resolves this lazily, on first access.
     */
    private val repository: WalletApi by inject()

    override fun loadCenter(centerManagedId: String, completion: (DataResult<MultipassParkCatalogViewModel>) -> Unit): Cancellable =
        executeAsync(completion) {
            repository
                .fetchCenterInfo(centerManagedId)
                .map { it.toSearchGroup() }
        }

}
