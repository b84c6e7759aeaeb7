/*
 * Runs one suspending action at a time, ranked by priority. A new caller cancels the current
 * mutator when its priority is equal or higher; otherwise the caller is cancelled instead.
 */
package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference

internal class MutatorMutex2 {
    private val mutex = LockFactory.createLock(locked = false)
    private val currentMutator = AtomicReference<Mutator?>(null)

    private class Mutator(val priority: TouchInputMode, val job: Job) {
        // With equal priorities the newer caller wins.
        fun canInterrupt(other: Mutator) = priority.compareTo(other.priority) >= 0
        fun cancel() = job.cancel()
    }

    private fun Mutator.tryMutate() {
        while (true) {
            val oldMutator = currentMutator.get()
            if (oldMutator == null || canInterrupt(oldMutator)) {
                // A lost race loops and rechecks against the mutator that got in first.
                if (currentMutator.compareAndSet(oldMutator, this)) {
                    oldMutator?.cancel()
                    break
                }
            } else {
                throw CancellationException("Current mutation had a higher priority")
            }
        }
    }

    suspend fun <R> mutate(priority: TouchInputMode, action: suspend () -> R): R = coroutineScope {
        val mutator = Mutator(priority, coroutineContext[Job]!!)
        mutator.tryMutate()
        // Locking after cancelling means this waits until the cancelled action has released the
        // lock.
        mutex.lock()
        try {
            action()
        } finally {
            // Clears the slot only if no newer mutator replaced this one.
            currentMutator.compareAndSet(mutator, null)
            mutex.unlock()
        }
    }

    /**
     * Ignores priority; runs action only if the lock is free and reports whether it ran.
     */
    fun tryMutate(action: () -> Unit): Boolean =
        mutex.tryLock().also { locked -> if (locked) { try { action() } finally { mutex.unlock() } } }
}
