/*
 * Tracks the scroll offset of a text field inside a container so the cursor stays visible. The
 * update call recomputes the maximum offset, scrolls when the cursor moves and then clamps the
 * offset. The offset and orientation survive state saving through the list-based saver.
 */
package unnamed

internal class CursorScrollState(
    initialOrientation: Orientation,
    initial: Float = 0f
) {
    /**
     * The offset holders are created through DimensionFactory and are read and written only
     * through the float accessors below.
     */
    private val scrollOffset = DimensionFactory.fromFloat(initial)
    private val maxOffset = DimensionFactory.fromFloat(0f)

    private var cursorRect = Rect.Zero
    private var selection = TextRange.Zero
    private val orientationState = mutableStateOf(initialOrientation)

    constructor() : this(Orientation.Vertical)

    fun getScrollOffset() = scrollOffset.floatValue
    fun getMaxOffset() = maxOffset.floatValue
    fun getOrientation(): Orientation = orientationState.value

    fun setSelection(selection: TextRange) {
        this.selection = selection
    }

    private fun setMaxOffset(value: Float) {
        maxOffset.applyFloat(value)
    }

    fun setScrollOffset(offset: Float) {
        scrollOffset.applyFloat(offset)
    }

    /**
     * Picks the edge that changed. For example, with a stored selection of (2,5), a new (2,7)
     * returns 7, and an unchanged one returns its min.
     */
    fun compareSelection(selection: TextRange): Int =
        when {
            selection.start != this.selection.start -> selection.start
            selection.end != this.selection.end -> selection.end
            else -> selection.min
        }

    fun update(
        orientation: Orientation,
        cursorRect: Rect,
        containerSize: Int,
        textFieldSize: Int
    ) {
        // This is the text field size minus the container size, for example 300 minus 100 gives
        // 200. It becomes both the maximum offset and the upper clamp.
        val totalSize = textFieldSize - containerSize
        setMaxOffset(totalSize.toFloat())
        // Scrolling happens only when the cursor's left or top edge moved. The rectangle is stored
        // afterwards for the next comparison.
        if (cursorRect.left != this.cursorRect.left || cursorRect.top != this.cursorRect.top) {
            val vertical = orientation == Orientation.Vertical
            scrollToCursor(
                if (vertical) cursorRect.top else cursorRect.left,
                if (vertical) cursorRect.bottom else cursorRect.right,
                containerSize
            )
            this.cursorRect = cursorRect
        }
        setScrollOffset(getScrollOffset().coerceIn(0f, totalSize.toFloat()))
    }

    // Scrolls just enough to bring the cursor range into the visible container.
    fun scrollToCursor(
        cursorStart: Float,
        cursorEnd: Float,
        containerSize: Int
    ) {
        val currentOffset = getScrollOffset()
        // With offset 0 and container 100, a cursor at 120..140 adds 40, which aligns its end with
        // the bottom. A cursor above the view that fits inside the container snaps the offset to
        // its start.
        val scrollOffset = getScrollOffset() + when {
            cursorEnd > currentOffset + containerSize ||
                    cursorStart < currentOffset && cursorEnd - cursorStart > containerSize -> {
                cursorEnd - (currentOffset + containerSize)
            }

            cursorStart < currentOffset && cursorEnd - cursorStart <= containerSize -> {
                cursorStart - currentOffset
            }

            else -> 0f
        }
        setScrollOffset(scrollOffset)
    }

    companion object {
        /**
         * Only the offset and the orientation are saved, as a float at index 0 and a boolean at
         * index 1. The maximum offset, cursor rectangle and selection start from their defaults
         * after restore.
         */
        val SAVER = listSaver<CursorScrollState, Any>(
            save = { listOf(it.getScrollOffset(), it.getOrientation() == Orientation.Vertical) },
            restore = {
                CursorScrollState(
                    if (it[1] as Boolean) Orientation.Vertical else Orientation.Horizontal,
                    it[0] as Float
                )
            }
        )
    }
}
