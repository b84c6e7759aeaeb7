/*
 * Job node that, on cancellation of its job, cancels the child continuation with the cause the
 * child derives from that job.
 */
package unnamed

private class ChildCancelHandler(
    @JvmField val child: CancellableContinuationImpl<*>
) : JobNode() {
    override fun isInvokeOnCancellation() = true
    override fun onCancellation(cause: Throwable?) {
        child.cancelWith(child.getContinuationCancellationCause(job))
    }
}
