/*
 * Wraps an upstream flow in a channel-based operator whose buffer capacity and overflow policy
 * come from the constructor, and passes each upstream value straight on to the collector.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class BufferedFlow<T>(flow: Flow2<T>,
                      context: CoroutineContext = EmptyCoroutineContext,
                      capacity: Int = -3,
                      onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND) :
        ChannelFlowOperator<T, T>(flow, context, capacity, onBufferOverflow) {
    /**
     * Returns a new BufferedFlow over the same upstream flow, with only the context, capacity and
     * overflow policy replaced.
     */
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> =
            BufferedFlow(flow, context, capacity, onBufferOverflow)

    override fun getFlow(): Flow2<T> = flow

    override suspend fun collectTo(collector: ValueEmitter<T>) {
        flow.collect(collector)
    }
}
