/*
 * Top-level helpers: one cancels a consumed receive channel with a cause, the other forwards a
 * send to CoroutineBridge.sendBlocking.
 */
package unnamed

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel

@PublishedApi
internal fun cancelProducer(
    channel: ReceiveChannel<*>,
    cause: Throwable?,
) {
    channel.cancelConsumed(cause)
}

fun <E> SendChannel<E>.sendValue(value: E) = CoroutineBridge.sendBlocking(this, value)
