/*
 * Base class that keeps its closeables in a CloseableRegistry, built by whichever constructor runs
 * from an optional coroutine scope and initial closeables. Adding, keyed adding and keyed lookup
 * all forward to that registry, and clear shuts it down before the subclass hook runs.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import java.io.Closeable

abstract class CloseableHolder {

    /**
     * Each constructor sets this to a new registry.
     */
    private val impl: CloseableRegistry?

    constructor() {
        impl = CloseableRegistry()
    }

    constructor(viewModelScope: CoroutineScope) {
        impl = CloseableRegistry(viewModelScope)
    }

    constructor(vararg closeables: AutoCloseable) {
        impl = CloseableRegistry(*closeables)
    }

    constructor(viewModelScope: CoroutineScope, vararg closeables: AutoCloseable) {
        impl = CloseableRegistry(viewModelScope, *closeables)
    }

    @Deprecated("")
    constructor(vararg closeables: Closeable) {
        impl = CloseableRegistry(*closeables)
    }

    /**
     * Empty hook for subclasses, run by clear after the registry has closed.
     */
    protected open fun onCleared() {}

    fun addCloseable(key: String, closeable: AutoCloseable) {
        impl?.addKeyedCloseable(key, closeable)
    }

    open fun addCloseable(closeable: AutoCloseable) {
        impl?.addCloseable(closeable)
    }

    @Deprecated("")
    open fun addCloseable(closeable: Closeable) {
        impl?.addCloseable(closeable)
    }

    fun <T : AutoCloseable> getCloseable(key: String): T? {
        return impl?.getCloseable(key)
    }

    /**
     * Closes all registered closeables and then calls [onCleared].
     */
    internal fun clear() {
        impl?.close()
        onCleared()
    }
}
