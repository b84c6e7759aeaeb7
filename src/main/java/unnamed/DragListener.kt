/*
 * Callbacks for the down and drag positions of a drag gesture, each with a variant that takes a
 * ScrollAnchorLayout, plus a cancel.
 */
package unnamed

interface DragListener {
    fun downAt(downPosition: Long): Boolean

    fun down(downPosition: Long, adjustment: ScrollAnchorLayout): Boolean

    fun dragTo(dragPosition: Long): Boolean

    fun drag(dragPosition: Long, adjustment: ScrollAnchorLayout): Boolean

    fun cancel()
}
