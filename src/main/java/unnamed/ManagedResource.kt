/*
 * Contract for a resource whose work can be awaited by suspending, then released.
 */
package unnamed

interface ManagedResource {
    suspend fun awaitCompletion()
    fun release()
}
