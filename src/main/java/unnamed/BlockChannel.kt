package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Channel flow that runs [block] with the producer scope to emit its elements.
 */
private open class BlockChannel<T>(
    private val block: suspend ListView2<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    /**
     * The block receives the producer scope as its receiver, so everything it sends becomes the
     * flow's elements.
     */
    override suspend fun run(scope: ListView2<T>) = block(scope)

    override fun toString(): String = "block[$block] -> ${super.toString()}"

    /**
     * Fusing with a new context, capacity or overflow policy throws here, so subclasses must
     * override create.
     */
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> =
        throw AbstractMethodError()

}
