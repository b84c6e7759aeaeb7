package unnamed

/**
 * Loads the multipass catalog of one managed park; the completion gets the result and the returned
 * job can be cancelled.
 */
interface ManagedCenterContract {
    fun loadCenter(centerManagedId: String, completion: (DataResult<MultipassParkCatalogViewModel>) -> Unit): Cancellable
}
