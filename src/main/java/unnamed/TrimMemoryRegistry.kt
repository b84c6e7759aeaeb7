/*
 * Lets callers register and remove listeners that take an Int for trim-memory callbacks.
 */
package unnamed

interface TrimMemoryRegistry {
    fun addOnTrimMemoryListener(listener: Consumer3<Int>)
    fun removeOnTrimMemoryListener(listener: Consumer3<Int>)
}
