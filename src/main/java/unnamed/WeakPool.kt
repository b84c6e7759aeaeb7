package unnamed

import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/**
 * A pool of objects that are freed upon garbage collection. [push] inserts a new element into the pool,
 * and [getLiveElement] returns one of the elements (if available) or null (if none of the
 * elements are available within this pool anymore).
 */
class WeakPool<T : Any> {
    private val references = mutableVectorOf<Reference<T>>()
    private val referenceQueue = ReferenceQueue<T>()

    /**
     * Pulls all stale references from the reference queue, and removes them from this pool.
     */
    private fun expungeStaleReferences() {
        while (true) {
            val ref = referenceQueue.poll() ?: break
            // Only this pool's own WeakReferences are registered with the queue, so the cast
            // holds. Dropping them here stops dead entries piling up between lookups.
            references.remove(ref as Reference<T>)
        }
    }

    /**
     * Removes elements from the end of this pool until one that is still alive is found and returns it.
     * Returns `null` if there are none inside this pool at the moment of asking.
     */
    fun getLiveElement(): T? {
        expungeStaleReferences()
        while (references.isNotEmpty()) {
            // Last in, first out: the most recently pushed live element is returned. Cleared
            // references met on the way are discarded, not put back.
            val o = references.removeAt(references.size - 1).get()
            if (o != null) {
                return o
            }
        }

        return null
    }

    /**
     * Adds the given [element] to this pool. It will be removed from the pool either if it's
     * garbage collected, or if you call [getLiveElement] that at some point returns this element.
     */
    fun push(element: T) {
        expungeStaleReferences()
        // Registering with the queue lets the next expunge find and drop this entry once its
        // element is collected.
        references.add(WeakReference(element, referenceQueue))
    }
}
