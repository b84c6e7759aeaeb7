/*
 * Drives a blinking progress value that flips between 1 and 0 every 500 ms while a pulse runs.
 * Starting a new pulse cancels the previous one and waits for it to finish.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PlaybackProgress {
    private val job = AtomicReference<Job?>(null)
    private val progress = DimensionFactory.fromFloat(0f)

    private fun setProgress(value: Float) {
        progress.applyFloat(value)
    }

    fun getProgress(): Float {
        return progress.getFloatValue()
    }

    public suspend fun startPulse() {
        // coroutineScope waits for the endless child, so startPulse suspends until it is
        // cancelled.
        coroutineScope {
            launch {
                // Publishes this pulse's job before stopping the old one, so a later call finds
                // and cancels this one.
                val oldJob = job.getAndSet(coroutineContext[Job])
                oldJob?.cancelAndJoin()
                try {
                    while (true) {
                        setProgress(1f)
                        delay(500)
                        setProgress(0f)
                        delay(500)
                    }
                } finally {
                    // Also runs on cancellation, so a stopped pulse resets progress to 0.
                    setProgress(0f)
                }
            }
        }
    }
}
