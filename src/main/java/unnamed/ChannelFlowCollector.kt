/*
 * Adapts a channel to a FlowCollector: each emitted value is passed to the channel's send.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class ChannelFlowCollector<T>(
    private val channel: Channel3<in T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        channel.send(value)
    }
}
