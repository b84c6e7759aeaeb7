/*
 * Runs queued callbacks first-in first-out, one per dispatchNext call, and passes the queue to
 * each so it can enqueue more.
 */
package unnamed

class CallbackQueue {
    private val callbacks = mutableListOf<(CallbackQueue) -> Unit>()

    fun enqueue(callback: (CallbackQueue) -> Unit) {
        callbacks.add(callback)
    }

    fun dispatchNext() {
        if (callbacks.isNotEmpty()) {
            callbacks.removeAt(0).invoke(this)
        }
    }
}
