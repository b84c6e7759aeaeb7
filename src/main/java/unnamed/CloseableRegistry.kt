package unnamed

/**
 * A [CloseableRegistry] provides a thread-safe mechanism for managing and closing
 * multiple [AutoCloseable] resources. It supports both simple and keyed closeables.
 *
 * Instances of this class can be closed only once. After closing, any attempts to add closeables
 * will result in immediate closure of the added resource. The thread safety of this class doesn't
 * mean the ordering is predictable.
 */
class CloseableRegistry {
    /**
     * Volatile so a close on one thread is seen by add calls on others without taking the lock.
     */
    @Volatile
    private var closed: Boolean = false

    /**
     * Property initializers run before every constructor body, so lock and both collections
     * already exist there.
     */
    constructor()

    /**
     * Creates a [CloseableRegistry] that automatically closes the given `viewModelScope`
     * when this registry is closed by adding it as a Closeable with a predefined internal key.
     *
     * @param viewModelScope The [CoroutineScope] to be closed when this registry is closed.
     */
    constructor(viewModelScope: CoroutineScope) {
        // Re-adding under this key replaces the scope's closeable and closes the previous one.
        addKeyedCloseable(
            "androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY",
            viewModelScope.toScope(),
        )
    }

    /**
     * Creates a [CloseableRegistry] and immediately adds the provided [AutoCloseable] instances
     * to the list of resources to be closed.
     *
     * @param closeables A varargs array of [AutoCloseable] instances to be managed by this registry.
     */
    constructor(vararg closeables: AutoCloseable) {
        this.closeables.addAll(closeables)
    }

    /**
     * Creates a [CloseableRegistry] that automatically closes the given `viewModelScope`
     * and also immediately adds the provided [AutoCloseable] instances to the list of
     * resources to be closed.
     *
     * @param viewModelScope The [CoroutineScope] to be closed when this registry is closed.
     * @param closeables A varargs array of [AutoCloseable] instances to be managed by this registry.
     */
    constructor(viewModelScope: CoroutineScope, vararg closeables: AutoCloseable) {
        addKeyedCloseable(
            "androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY",
            viewModelScope.toScope(),
        )
        this.closeables.addAll(closeables)
    }

    private val lock = ReentrantLockHolder()

    private val keyedCloseables: MutableMap<String, AutoCloseable> = mutableMapOf()

    /**
     * A set, so an instance equal to one already added is held once and closed once.
     */
    private val closeables: MutableSet<AutoCloseable> = mutableSetOf()

    /**
     * Adds a [AutoCloseable] object to a set of closeables that must be closed when this
     * [CloseableRegistry] is closed. Note that this [AutoCloseable] will be closed immediately
     * if this [CloseableRegistry] is already closed.
     *
     * @param closeable AutoCloseable to add.
     */
    fun addCloseable(closeable: AutoCloseable) {
        // Once closed, new closeables are closed at once instead of registered.
        if (closed) {
            closeQuietly(closeable)
            return
        }
        synchronized(lock) {
            closeables += closeable
        }
    }

    /**
     * Adds a [AutoCloseable] object to a set of closeables that must be closed when this
     * [CloseableRegistry] is closed. Note that this [AutoCloseable] will be closed immediately
     * if this [CloseableRegistry] is already closed.
     *
     * If an instance of [AutoCloseable] had been previously added with the same key, it will be
     * closed.
     *
     * @param key the key which identifies the [AutoCloseable] in the internal container. If an
     *   instance had been added before with the same key, it will be closed.
     * @param closeable AutoCloseable to add.
     */
    fun addKeyedCloseable(
        key: String,
        closeable: AutoCloseable,
    ) {
        if (closed) {
            closeQuietly(closeable)
            return
        }
        var oldCloseable: AutoCloseable?
        synchronized(lock) {
            oldCloseable = keyedCloseables.put(key, closeable)
        }
        // The replaced closeable is closed outside the lock, so its close() runs without holding
        // it.
        closeQuietly(oldCloseable)
    }

    /**
     * Closes all previously added [AutoCloseable] objects, both keyed and unkeyed.
     */
    fun close() {
        if (closed) {
            return
        }
        // Set before locking, so adds racing with this close their argument instead of registering
        // it.
        closed = true
        synchronized(lock) {
            // Keyed closeables close first, then unkeyed ones. A close() that throws ends the
            // loop, leaving later ones open and the set uncleared.
            keyedCloseables.values.forEach(::closeQuietly)
            closeables.forEach(::closeQuietly)
            closeables.clear()
        }
    }

    /**
     * Returns the [AutoCloseable] that was previously added with the provided `key`,
     * or `null` if there is no instance associated with the key.
     */
    fun <T : AutoCloseable> getCloseable(key: String): T? {
        synchronized(lock) {
            val ret = keyedCloseables[key]
            // The cast is unchecked because of erasure, so a wrong T fails only where the caller
            // uses the result.
            @Suppress("UNCHECKED_CAST")
            return (ret as T?)
        }
    }

    private fun closeQuietly(closeable: AutoCloseable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (exception: Exception) {
                // A failure in close() is rethrown wrapped in RuntimeException, not swallowed.
                throw RuntimeException(exception)
            }
        }
    }
}
