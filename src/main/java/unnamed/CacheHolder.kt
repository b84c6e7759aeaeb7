/*
 * Keeps per-thread caches and small factories; each thread has its own pool, and the createLazy
 * functions wrap a calculation in a ComputedState.
 */
package unnamed

object CacheHolder {
    val entryCache = ThreadLocalHolder<CacheEntry?>()
    private val poolCache: ThreadLocalHolder<DispatcherProvider<ObserverEntry>?> = ThreadLocalHolder<DispatcherProvider<ObserverEntry>?>()

    fun getOrCreatePool(): DispatcherProvider<ObserverEntry> {
        var dc = poolCache.get()
        // The first call on a thread creates an empty provider from an empty array and zero, then
        // stores it. Later calls on the same thread return that provider.
        if (dc == null) {
            dc = DispatcherProvider(arrayOfNulls<ObserverEntry>(0), 0)
            poolCache.set(dc)
        }
        return dc
    }

    fun <T> createLazy(policy: EqualityPolicy<T>, calculation: () -> T): State<T> {
        return ComputedState(calculation, policy)
    }

    fun <T> createLazyUnpolicied(calculation: () -> T): State<T> {
        return ComputedState(calculation, null)
    }
}
