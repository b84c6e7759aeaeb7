package unnamed

import java.util.concurrent.TimeUnit

/**
 * Schedules a delayed launch for each token, fired [timeoutMs] after scheduling
 * unless the token is cancelled first.
 *
 * @param runnableScheduler The job scheduler for operation execution delays.
 * @param launcher          Responsible for starting the operation.
 * @param timeoutMs The length of time to delay in milliseconds.
 */
class TokenScheduler @JvmOverloads constructor(
    private val runnableScheduler: RunnableScheduler,
    private val launcher: Launcher,
    private val timeoutMs: Long = TimeUnit.MINUTES.toMillis(1 * 90L)
) {

    /**
     * Guards only pendingRunnables; calls to runnableScheduler happen outside the lock.
     */
    private val lock: Any = Any()

    private val pendingRunnables: MutableMap<IdWrapper, Runnable> = mutableMapOf()

    /**
     * Removes under the lock and unposts outside it; a token with no pending runnable does
     * nothing.
     */
    fun cancel(token: IdWrapper) {
        synchronized(lock) {
            pendingRunnables.remove(token)
        }?.run {
            runnableScheduler.remove(this)
        }
    }

    fun schedule(token: IdWrapper) {
        // Launches the token with code 3 once the delay elapses.
        val runnable = object : Runnable {
            override fun run() {
                synchronized(lock) {
                    if (pendingRunnables[token] === this) pendingRunnables.remove(token)
                }
                launcher.launch(token, 3)
            }
        }
        // Stored before posting, so a cancel that runs right after schedule can still find the
        // runnable.
        val previous = synchronized(lock) { pendingRunnables.put(token, runnable) }
        previous?.let { runnableScheduler.remove(it) }
        runnableScheduler.postDelayed(timeoutMs, runnable)
    }
}
