package unnamed

/**
 * The user's active products (sessions, passes, bookings...); each load result goes to the
 * callback until the returned job is cancelled.
 */
interface ActiveProductsInteractor {
    fun observe(callback: (DataResult<ActiveProductsListViewModel>) -> Unit): Cancellable
}
