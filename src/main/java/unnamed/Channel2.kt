/*
 * Declares a read-only channel of E that can be cancelled, read as flows or an iterator, or
 * received from by suspending calls.
 */
package unnamed

import java.util.concurrent.CancellationException

interface Channel2<out E> {

    fun cancel(cause: CancellationException?)

    fun getFlow(): Flow2<E>
    fun iterator(): SuspendingIterator<E>
    fun getResultFlow(): Flow2<ChannelResult<E>>

    val status: Any

    suspend fun receiveResult(): ChannelResult<E>
    suspend fun receive(): E
}
