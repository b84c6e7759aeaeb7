/*
 * Merges the latest values of two inputs, slot 0 and slot 1, and calls send only once both slots
 * hold a value. Calls are serialized by a mutex, and send runs while the mutex is held, so
 * combined sends never overlap. valueChannel opens after the first combined send; from then on a
 * repeated value for the same slot waits on it before it is stored.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SendCoordinator<T1, T2>(
    private val send: suspend (T1, T2, EventOrigin) -> Unit,
) {
    private val valueChannel = CompletableDeferred<Unit>()
    private val mutex = Mutex()
    private val channels = Array(2) { CompletableDeferred<Unit>() }
    private val values = Array<Any?>(2) { PendingMarker.Marker }

    /**
     * The index must be 0 or 1, which matches the size of both arrays. The value is cast to T1 or
     * T2 only when it is sent.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun sendValue(index: Int, value: Any?) {
        // 每个下标的首个值立即处理，之后的值需等待首次合并结果发送完成
        if (channels[index].isCompleted) {
            valueChannel.await()
        } else {
            channels[index].complete(Unit)
        }

        mutex.withLock {
            // For example, sendValue(0, a) leaves slot 1 pending and returns. sendValue(1, b) then
            // fills the last slot and sends (a, b, INITIAL). A later sendValue(0, c) sends (c, b,
            // RECEIVER).
            val anyPendingBefore = values.any { it === PendingMarker.Marker }
            values[index] = value

            val anyPending = values.any { it === PendingMarker.Marker }
            if (anyPending) {
                return
            }

            val executionSource = when {
                anyPendingBefore -> EventOrigin.INITIAL
                index == 0 -> EventOrigin.RECEIVER
                else -> EventOrigin.OTHER
            }
            send(values[0] as T1, values[1] as T2, executionSource)
            // Only the first completion has an effect; later calls leave valueChannel already
            // complete.
            valueChannel.complete(Unit)
        }
    }
}
