/*
 * The owner thread creates this node, calls attachParentJob before interruptible work and
 * markDisposed after it; a cancellation in between makes invoke move 0 to 2, interrupt the owner,
 * then publish 3. markDisposed either wins 0 to 1 and unregisters from the job, or waits for 3 and
 * clears the interrupt.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/**
 * Interrupts the thread that created it when the attached job is cancelled.
 * State values: 0 = working, 1 = finished, 2 = interrupting, 3 = interrupted.
 */
private class JobCancellationState : JobNode() {
    @Volatile
    private var `_state$volatile`: Int = 0
    private var disposeHandle: DisposableHandle? = null
    private val ownerThread = Thread.currentThread()

    fun attachParentJob(job: Job) {
        this.disposeHandle = job.invokeOnCompletion(handler = this)
        while (true) {
            val state = stateUpdater.get(this)
            when (state) {
                0 -> if (stateUpdater.compareAndSet(this, state, 0)) return
                2, 3 -> return
                else -> invalidState(state)
            }
        }
    }

    /**
     * True makes the job run this handler as soon as cancellation begins, not only at final
     * completion.
     */
    override val onCancelling: Boolean
        get() = true

    override fun invoke(cause: Throwable?) {
        loop@ while (true) {
            val state = stateUpdater.get(this)
            when (state) {
                0 -> if (stateUpdater.compareAndSet(this, state, 2)) break@loop
                1, 2, 3 -> return
                else -> invalidState(state)
            }
        }
        ownerThread.interrupt()
        // Set only after the interrupt, so a markDisposed spinning on 2 leaves only once the
        // interrupt has landed.
        stateUpdater.set(this, 3)
    }

    fun markDisposed() {
        while (true) {
            val state = stateUpdater.get(this)
            when (state) {
                0 -> if (stateUpdater.compareAndSet(this, state, 1)) {
                    disposeHandle?.dispose()
                    return
                }
                // interruption in progress: spin until it completes
                2 -> continue
                3 -> {
                    // Clears the interrupt flag of the calling thread, so this must run on the
                    // owner thread to undo the interrupt sent by invoke.
                    Thread.interrupted()
                    return
                }
                else -> invalidState(state)
            }
        }
    }

    private fun invalidState(state: Int): Nothing = error("Illegal state $state")

    companion object {
        // The field is named by a string, so renaming it breaks only at runtime.
        private val stateUpdater = AtomicIntegerFieldUpdater.newUpdater(
            JobCancellationState::class.java,
            "_state\$volatile"
        )
    }
}
