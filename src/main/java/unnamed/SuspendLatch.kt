/*
 * Lets a coroutine suspend on a job until another caller wakes it, optionally with an error, or
 * cancels the wait. The job is held in one atomic field. Because of this, wake and cancel each
 * complete only the job they clear.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class SuspendLatch {
  suspend fun await(sleepCondition: () -> Boolean) {
    // When no wait took place, cancel completes and clears whatever job is stored.
    if (!waitUntil(sleepCondition)) {
      cancel()
    }
  }

  @Volatile
  private var suspension: Any? = null

  private suspend fun waitUntil(sleepCondition: () -> Boolean): Boolean {
    val j = JobOps.newJob(null, 1, null)
    val swapped = suspensionUpdater.compareAndSet(this, null, j)
    // Only suspend when this call installed the job and the condition still holds
    if (swapped && sleepCondition()) {
      j.join()
      return true
    }
    return false
  }

  fun wake(cause: Throwable?) {
    val suspension = suspensionUpdater.getAndSet(this, null) as CancellableJob? ?: return
    cause?.let {
      suspension.completeExceptionally(it)
    } ?: suspension.complete()
  }

  fun cancel() {
    val suspension = suspensionUpdater.getAndSet(this, null) as CancellableJob? ?: return
    suspension.complete()
  }

  companion object {
    private val suspensionUpdater = AtomicReferenceFieldUpdater.newUpdater(
      SuspendLatch::class.java, Any::class.java, "suspension"
    )
  }
}
