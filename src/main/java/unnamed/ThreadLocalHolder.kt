package unnamed

import java.util.concurrent.atomic.AtomicReference

/**
 * Holds one value per thread: the main thread's value is kept in a plain field,
 * the other threads' values in a store that is replaced under a lock.
 */
class ThreadLocalHolder<T> {

    private var mainThreadValue: T? = null
    private val threadValues: AtomicReference<EmptyStore> = AtomicReference(emptyStore())
    private val lock = Any()

    @Suppress("UNCHECKED_CAST")
    fun get(): T? {
        val worker= Thread.currentThread().id
        // mainThreadValue is only ever touched on the main thread, so it needs no lock.
        return if (worker == DurationUtils.mainThreadId())
            mainThreadValue else threadValues.get()[worker] as T?
    }

    fun set(value: T?) {
        val worker = Thread.currentThread().id
        if (worker == DurationUtils.mainThreadId()) {
            mainThreadValue = value
        } else {
            // The lock serializes writers so no entry is lost. When replaceValue reports false,
            // the store from withEntry replaces the current one.
            synchronized(lock) {
                val copy = threadValues.get()
                if (!copy.replaceValue(worker, value)) {
                    threadValues.set(copy.withEntry(worker, value))
                }
            }
        }
    }
}
