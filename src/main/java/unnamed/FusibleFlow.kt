/*
 * A DataFlow that can be fused with a coroutine context, buffer capacity and overflow policy,
 * producing another DataFlow.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

interface FusibleFlow<T : Any?> : DataFlow<T> {

    fun fuse(
        context: CoroutineContext = EmptyCoroutineContext, capacity: Int = -3,
        onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    ) : DataFlow<T>

}
