/*
 * Keeps one lazily built value behind a soft reference, rebuilding it once the garbage collector
 * clears it.
 */
package unnamed

import java.lang.ref.SoftReference

internal class SoftCache<T> {
    @JvmField
    @Volatile
    var value: SoftReference<T?> = SoftReference(null)

    @Synchronized
    fun getOrCreate(factory: () -> T): T {
        return value.get() ?: factory().also { newValue ->
            value = SoftReference(newValue)
        }
    }
}
