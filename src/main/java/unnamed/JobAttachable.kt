/*
 * Lets a job be attached to a parent handle after creation.
 */
package unnamed

@Deprecated("Exposes internals that are part of the Coroutines framework; do not use.")
internal interface JobAttachable : Job {
    fun attachToParentJob(parentJob: CancellableHandle)
}
