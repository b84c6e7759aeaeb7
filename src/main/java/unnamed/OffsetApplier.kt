/*
 * Wraps another back stack and shifts indexes by a fixed offset, but only at the root level. Down
 * and up calls are forwarded while a depth counter tracks nesting. Insert, move and remove add the
 * offset only while the depth is zero.
 */
package unnamed

internal class OffsetApplier<N>(
    private val applier: BackStack<N>,
    private val offset: Int
) : BackStack<N> {
    /**
     * Counts down calls not yet matched by up. A value of zero means the operation targets the
     * root, where the offset applies.
     */
    private var depth = 0
    override val current: N
        get() = applier.current

    override fun down(node: N) {
        ++depth
        applier.down(node)
    }

    override fun up() {
        // An up without a matching down raises a runtime error before the depth could go negative.
        if (depth <= 0) {
            composeRuntimeError("OffsetApplier up called with no corresponding down")
        }
        --depth
        applier.up()
    }

    override fun insertTopDown(
        index: Int,
        instance: N
    ) {
        // With an offset of 3 at depth 0, index 2 becomes 5. At any deeper level it stays 2.
        val i = index + if (depth == 0) offset else 0
        applier.insertTopDown(i, instance)
    }

    override fun insertBottomUp(
        index: Int,
        instance: N
    ) {
        val i = index + if (depth == 0) offset else 0
        applier.insertBottomUp(i, instance)
    }

    override fun move(
        from: Int,
        to: Int,
        count: Int
    ) {
        val offset = if (depth == 0) offset else 0
        applier.move(from + offset, to + offset, count)
    }

    override fun remove(
        index: Int,
        count: Int
    ) {
        val offset = if (depth == 0) offset else 0
        applier.remove(index + offset, count)
    }

    /**
     * Clearing is always rejected with an error.
     */
    override fun clear() {
        composeRuntimeError("Clear is not valid on OffsetApplier")
    }
}
