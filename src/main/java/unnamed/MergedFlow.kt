/*
 * Merges several flows into a single channel-backed flow, so their values arrive interleaved in
 * the order they are produced. The producer coroutine starts one child coroutine for each source
 * flow, and every child sends into the same producer scope. The channel closes only after every
 * child has finished.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A flow that merges multiple flows into one by concurrently collecting from each of them.
 */
internal class MergedFlow<T>(
    private val flows: Iterable<Flow<T>>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.BUFFERED,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    /**
     * Each launch returns at once, and the produce scope stays open until all launched collectors
     * complete.
     */
    override suspend fun collectTo(scope: ProducerScope<T>) {
        val channelEmitter = ChannelEmitter(scope)
        flows.forEach {
            scope.launch {
                it.collect(channelEmitter)
            }
        }
    }

    /**
     * Called when fusion operators such as buffer or flowOn change the settings; it rebuilds a
     * merged flow over the same sources.
     */
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> =
        MergedFlow(this.flows, context, capacity, onBufferOverflow)

    override fun produceImpl(scope: CoroutineScope): ReceiveChannel<T> =
        scope.produce(context, capacity, collectToFun)
}
