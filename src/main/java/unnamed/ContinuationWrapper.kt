/*
 * Holds a cancellable continuation that resumes with a channel result, and forwards each segment
 * cancellation callback to it with the same segment and slot index.
 */
package unnamed

internal class ContinuationWrapper<E>(
    cont: CancellableContinuationImpl<ChannelResult<E>>
) : SegmentCallback {
    @JvmField
    val continuation: CancellableContinuationImpl<ChannelResult<E>> = cont

    override fun invokeOnCancellation(segment: Segment<*>, index: Int) {
        continuation.invokeOnCancellation(segment, index)
    }
}
