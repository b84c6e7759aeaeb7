/*
 * Wraps a cancellation handler as a job node that is not multi-invoke and passes the cause
 * straight through.
 */
package unnamed

private class InvokeOnCancellation(
    private val handler: (cause: Throwable?) -> Unit
) : JobNode() {
    override val isMultiInvoke: Boolean
        get() = false
    override fun invoke(cause: Throwable?) = handler.invoke(cause)
}
