/*
 * Builds a cold flow whose producer block runs alongside collection, passing items and any failure
 * through a channel.
 */
package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

// Runs [block] in a child coroutine and re-emits everything it sends through a rendezvous channel.
fun <T> channelFlow(block: suspend BlockRunner<T>.() -> Unit): Flow<T> = flow {
    coroutineScope {
        // Each send suspends until the loop below takes the item.
        val channel = Channel<T>(Channel.RENDEZVOUS)
        val job = launch {
            try {
                // Waits for coroutines started in the block before the channel is closed.
                coroutineScope {
                    block(ChannelBlockRunner(this, channel))
                }
                channel.close()
            } catch (e: Throwable) {
                // The loop below then rethrows this exception to the collector.
                channel.close(e)
            }
        }
        for (item in channel) {
            emit(item)
        }
        job.cancel()
    }
}.buffer(Channel.BUFFERED)
