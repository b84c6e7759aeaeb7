/*
 * Bundles an upstream flow with its buffer capacity, overflow policy and context.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal class BufferConfig<T>(
    @JvmField val upstream: Flow3<T>,
    @JvmField val extraBufferCapacity: Int,
    @JvmField val onBufferOverflow: BufferOverflow,
    @JvmField val context: CoroutineContext
)
