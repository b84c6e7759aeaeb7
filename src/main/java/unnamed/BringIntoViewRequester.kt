/*
 * Queues pending bring-into-view requests by how their bounds nest and ends them in bulk. A queued
 * request leaves the queue when its continuation is cancelled, and cancelAll or resumeAll empties
 * it.
 */
package unnamed

import java.util.concurrent.CancellationException

class BringIntoViewRequester {
    private val requests: MutableVector<Request2> = MutableVector(arrayOfNulls(16), 0)

    fun cancelAll(cause: Throwable?) {
        // Copied first, since cancelling a request removes it from the queue.
        val continuations = Array(requests.size) { (requests.content[it] as Request2).continuation }
        for (continuation in continuations) {
            continuation.cancel(cause)
        }

        // By now the removal handlers registered in bringIntoView must have emptied the queue.
        check(requests.isEmpty()) { "uncancelled requests present" }
    }

    fun bringIntoView(request: Request2): Boolean {
        // A request with no current bounds is resumed at once and never queued.
        val requestBounds = request.currentBounds() ?: run {
            request.continuation.resumeWith(Result.success(Unit))
            return false
        }

        request.continuation.invokeOnCancellation {
            requests.remove(request)
        }

        // Scans from the back. Example: if the new bounds lie inside a queued request's bounds,
        // the intersection equals the new bounds, so the new request goes right after that entry.
        for (i in (0..requests.size - 1).reversed()) {
            val otherBounds = (requests.content[i] as Request2).currentBounds()
            if (otherBounds != null) {
                val intersection = requestBounds.intersect(otherBounds)
                if (intersection == requestBounds) {
                    requests.add(i + 1, request)
                    return true
                }

                // The queued area is not inside the new one either, so it and every request after
                // it are cancelled.
                if (intersection != otherBounds) {
                    val cause = CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                    for (j in requests.size - 1 downTo i) {
                        (requests.content[j] as Request2).continuation.cancel(cause)
                    }
                }
            }
        }

        requests.add(0, request)
        return true
    }

    fun resumeAll() {
        for (i in 0..requests.size - 1) {
            (requests.content[i] as Request2).continuation.resumeWith(Result.success(Unit))
        }

        requests.clear()
    }
}
