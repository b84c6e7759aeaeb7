package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * [MutatorMutex] is a mutual exclusion lock that allows to forcefully interrupt the current
 * mutator with a new one: interruption is possible if the new mutator has a higher priority or
 * equal to the old one.
 */
class MutatorMutex {
    /**
     * The current mutator job.
     */
    private val currentMutator: AtomicReference<Mutator?> = AtomicReference(null)

    /** The mutex used to guarantee groups of mutations are atomic */
    private val mutex: Mutex = Mutex()

    /**
     * Pairs a priority with the caller's Job so that a later caller can cancel this one.
     */
    private class Mutator(private val priority: MutatePriority, private val job: Job) {
        fun canInterrupt(other: Mutator): Boolean {
            // Equal priority also interrupts, so among equal priorities the most recent caller
            // wins.
            return priority >= other.priority
        }

        fun cancel() = job.cancel(MutatorCancelledException())
    }

    /**
     * Cancels the mutation in progress, if any, with a [MutatorCancelledException]; throws a
     * [CancellationException] if that mutation has a higher priority.
     */
    private fun tryMutateOrCancel(mutator: Mutator) {
        // Retries when another caller swaps currentMutator between get and compareAndSet, and
        // repeats the priority check against the fresh value.
        while (true) {
            val oldMutator = currentMutator.get()
            if (oldMutator != null && !mutator.canInterrupt(oldMutator)) {
                throw CancellationException("Current mutation had a higher priority")
            }
            if (currentMutator.compareAndSet(oldMutator, mutator)) {
                // The old job is cancelled only after the swap succeeds, so a losing attempt never
                // cancels anything.
                oldMutator?.cancel()
                return
            }
        }
    }

    /**
     * Run [block] with [mutatePriority], but cancel all other ongoing mutations and hold the
     * mutex during [block] so that all other mutations are prevented while [block] is executing.
     *
     * If another call to [mutateWith] was made with the same (or higher) priority, it
     * will cancel this ongoing mutation to acquire the mutex to guarantee mutual exclusion.
     *
     * @param receiver Receiver for the [block]
     * @param mutatePriority [MutatePriority] of this mutate call. Higher priorities can interrupt
     * @param block mutation code to run mutually exclusive of any other mutations.
     */
    suspend fun <T, R> mutateWith(
        receiver: T,
        mutatePriority: MutatePriority,
        block: suspend T.() -> R,
    ) = coroutineScope {
        // coroutineScope always supplies a Job, so the non-null assertion holds, and cancelling
        // that Job also aborts the wait for the lock.
        val newMutator = Mutator(mutatePriority, coroutineContext[Job]!!)
        tryMutateOrCancel(newMutator)
        // A cancelled mutator may still hold the lock while its finally blocks run, and withLock
        // waits for it.
        mutex.withLock {
            try {
                receiver.block()
            } finally {
                // release lock if we were the top mutator
                currentMutator.compareAndSet(newMutator, null)
            }
        }
    }
}
