package unnamed

/**
 * Size-limited pool of char arrays.
 */
internal open class CharArrayPool {
    private val pool = ArrayDeque<CharArray>()
    private var pooledSize = 0

    /**
     * Recycle the given char array if the pool stays below its size limit.
     *
     * @param array The array to add to the pool.
     */
    protected fun recycle(array: CharArray): Unit = synchronized(this) {
        val newPooledSize = pooledSize + array.size

        // Strict less-than: an array that would bring the total to maxPoolSize or above is
        // dropped, not pooled.
        if (newPooledSize < PoolSizeConfig.maxPoolSize) {
            pooledSize = newPooledSize
            pool.addLast(array)
        }
    }

    /**
     * Take the last array from the pool, or a new one if the pool is empty.
     *
     * @param size The size of a newly created array.
     * @return Char array ready to be used.
     */
    protected fun take(size: Int): CharArray = synchronized(this) {
        // Pooled arrays can have any length, so a reused array may not match size. Size only
        // applies to a newly created array.
        pool.removeLastOrNull()?.also {
            pooledSize -= it.size
        }
    } ?: CharArray(size)
}
