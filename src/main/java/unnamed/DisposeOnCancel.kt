/*
 * Cancel handler that disposes the wrapped handle whatever the cause, null included.
 */
package unnamed

internal class DisposeOnCancel(private val handle: DisposableHandle) : CancelHandler {
    override fun invoke(cause: Throwable?) = handle.dispose()
    override fun toString(): String = "DisposeOnCancel[$handle]"
}
