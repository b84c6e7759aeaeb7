package unnamed

/**
 * An object pool to avoid the overhead of object creation.
 */
interface ObjectPool<T> {
    /**
     * Gets an object instance from the pool.
     */
    fun acquire(): T?

    /**
     * Returns an object instance to the pool.
     */
    fun release(instance: T): Boolean
}
