package unnamed

/**
 * unregister takes no argument, so callers cannot choose which delegate it removes.
 */
interface Registration<T> {
    /**
     * Register a delegate.
     *
     * @param delegate Delegate
     * @return result of the registration
     */
    fun register(delegate: T): DataResult<Unit>

    /**
     * Unregister the delegate.
     */
    fun unregister()
}
