/*
 * Runs suspending blocks under a lock, and lets a new caller with equal or higher priority cancel
 * the block that is already running. The atomic mutator reference records the newest admitted
 * caller. mutate swaps itself in through enqueueMutator before it waits on the lock. A caller with
 * lower priority is rejected with CancellationException and never reaches the lock.
 */
package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope

class PriorityMutex {
    private val mutator: AtomicReference<Mutator?> = AtomicReference(null)
    private val mutex: OwnerLock = LockFactory.createLock()

    private fun enqueueMutator(mutator: Mutator) {
        var oldMutator: Mutator?
        do {
            // If another caller swaps in between get and compareAndSet, the loop reads again and
            // checks priority against that newer holder.
            oldMutator = this.mutator.get()
            if (oldMutator != null && !mutator.isAtLeastPriority(oldMutator)) {
                throw CancellationException("Current mutation had a higher priority")
            }
        } while (!this.mutator.compareAndSet(oldMutator, mutator))
        // The displaced job is cancelled only after the swap succeeds, so a rejected caller never
        // cancels anyone.
        oldMutator?.cancel()
    }

    /**
     * Run [block] with mutual exclusion.
     * Current mutation will be cancelled if [mutate]
     * is called again with the same or higher [priority]
     */
    suspend fun <R> mutate(priority: InputMode2 =  InputMode2.Default, block: suspend () -> R): R = coroutineScope {
        val job = coroutineContext[Job]!!
        val newMutator = Mutator(priority, job)
        enqueueMutator(newMutator)

        mutex.withLock {
            try {
                block()
            } finally {
                // Clears the slot only if no newer mutator has replaced this one, so a newer
                // caller's entry is never erased.
                mutator.compareAndSet(newMutator, null)
            }
        }
    }

    private class Mutator(
        private val priority: InputMode2,
        private val job: Job
    ) {
        fun isAtLeastPriority(other: Mutator) = priority >= other.priority
        fun cancel() = job.cancel(MutationInterruptedException())
    }
}
