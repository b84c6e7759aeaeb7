/*
 * Wraps a SegmentCallback waiter so that it prints as WaiterEB followed by the waiter.
 */
package unnamed

internal class WaiterHolder(
    @JvmField val waiter: SegmentCallback
) {
    override fun toString() = "WaiterEB($waiter)"
}
