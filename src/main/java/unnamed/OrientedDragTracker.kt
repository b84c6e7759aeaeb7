/*
 * Decides when a pointer drag passes the touch slop and returns the part beyond it. trackDrag adds
 * each change's movement to a running total that is kept until reset, and it returns null while
 * the total is under the slop. Without an orientation, the total's length is compared and the
 * total is shortened by the slop along its own direction. With an orientation, only the main axis
 * is compared and shortened, and the cross axis passes through unchanged.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.math.absoluteValue
import kotlin.math.sign

internal class OrientedDragTracker(private val orientation: Orientation? = null) {
    private var accumulatedOffset = Offset.Zero
    val Offset.mainAxisComponent: Float
        get() = if (orientation == Orientation.Horizontal) x else y

    val Offset.crossAxisComponent: Float
        get() = if (orientation == Orientation.Horizontal) y else x

    fun trackDrag(dragEvent: PointerInputChange, touchSlop: Float): Offset? {
        val dragOffset = dragEvent.position - dragEvent.previousPosition
        accumulatedOffset += dragOffset

        // Verify that we have dragged enough.
        val distanceOverTouchSlop = if (orientation == null) {
            accumulatedOffset.getDistance()
        } else {
            // mainAxisComponent can be negative.
            accumulatedOffset.mainAxisComponent.absoluteValue
        }
        return when (distanceOverTouchSlop < touchSlop) {
            true -> null
            false -> computeDragOffset(touchSlop)
        }
    }

    private fun computeDragOffset(touchSlop: Float): Offset {
        return if (orientation == null) {
            // Example: a total of (6, 8) has length 10, so with a slop of 4 the result is (6, 8)
            // minus (0.6, 0.8) times 4, which gives (3.6, 4.8).
            accumulatedOffset - (accumulatedOffset / accumulatedOffset.getDistance()) * touchSlop
        } else {
            val newMainAxisOffset = accumulatedOffset.mainAxisComponent -
                    accumulatedOffset.mainAxisComponent.sign * touchSlop
            val crossAxisOffset = accumulatedOffset.crossAxisComponent
            if (orientation == Orientation.Horizontal) {
                Offset(newMainAxisOffset, crossAxisOffset)
            } else {
                Offset(crossAxisOffset, newMainAxisOffset)
            }
        }
    }

    internal fun reset() {
        accumulatedOffset = Offset.Zero
    }

}
