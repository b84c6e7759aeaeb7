/*
 * Applies a suspending transform to each upstream value and cancels the transform still running
 * for the previous value. create rebuilds the operator with the same transform and upstream when
 * the context, capacity or overflow settings change.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal class TransformFlow<T, R>(
    private val transform: suspend ValueEmitter<R>.(T) -> Unit,
    flow: Flow<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    // -2: optional channel capacity
    capacity: Int = -2,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
) : ChannelFlowOperator<T, R>(
    flow = flow,
    context = context,
    capacity = capacity,
    onBufferOverflow = onBufferOverflow,
) {
    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow,
    ): ChannelFlow<R> {
        return TransformFlow(
            transform = transform,
            flow = this.flow,
            context = context,
            capacity = capacity,
            onBufferOverflow = onBufferOverflow,
        )
    }

    override suspend fun collectTo(scope: ValueEmitter<R>) {
        coroutineScope {
            var jobRef: Job? = null
            flow.collect { value ->
                jobRef?.let { previousJob ->
                    previousJob.cancel(ChildCancelledException())
                    // Joining before launching keeps at most one transform running. For example,
                    // if transform(A) is suspended when B arrives, A is cancelled and has finished
                    // before transform(B) starts.
                    previousJob.join()
                }

                // UNDISPATCHED runs the transform at once in the collecting coroutine until its
                // first suspension. The enclosing coroutineScope waits for the last job to finish.
                jobRef = launch(start = CoroutineStart.UNDISPATCHED) {
                    transform(scope, value)
                }
            }
        }
    }
}
