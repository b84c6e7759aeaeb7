/*
 * Size, alignment-line values and invalidation for a layout; onSizeChanged defaults to null.
 */
package unnamed

interface SizedLayout {
    val width: Int

    val height: Int

    val countsByKey: Map<AlignmentLine, Int>

    val onSizeChanged: ((IntSizeHolder) -> Unit)?
        get() = null

    fun invalidate()
}
