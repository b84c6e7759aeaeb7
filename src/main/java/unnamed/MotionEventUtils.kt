/*
 * Lends MotionEvents to a block: either a fresh cancel event that is recycled afterwards, or the
 * receiver's event shifted by an offset, optionally marked cancelled, then put back as it was.
 */
package unnamed

import android.view.InputDevice
import android.view.MotionEvent

fun sendTap(
    nowMillis: Long,
    block: (MotionEvent) -> Unit
) {
    // The event is recycled as soon as block returns, so block must not keep a reference to it.
    MotionEvent.obtain(
        nowMillis,
        nowMillis,
        MotionEvent.ACTION_CANCEL,
        0f,
        0f,
        0
    ).apply {
        source = InputDevice.SOURCE_UNKNOWN
        block(this)
        recycle()
    }
}

fun ItemsState.cancelPointerEvent(
    offset: Offset,
    block: (MotionEvent) -> Unit
) {
    withMotionEvent(offset, block, true)
}

fun ItemsState.sendPointerEvent(
    offset: Offset,
    block: (MotionEvent) -> Unit
) {
    withMotionEvent(offset, block, false)
}

private fun ItemsState.withMotionEvent(
    offset: Offset,
    block: (MotionEvent) -> Unit,
    cancel: Boolean
) {
    val motionEvent = motionEvent ?: throw IllegalArgumentException(
        "The PointerEvent receiver cannot have a null MotionEvent."
    )
    val previousAction = motionEvent.action
    if (cancel) {
        motionEvent.action = MotionEvent.ACTION_CANCEL
    }
    // With offset (10, 20), a touch at (110, 220) reaches block as (100, 200); the next two lines
    // undo the shift and the action.
    motionEvent.offsetLocation(-offset.x, -offset.y)
    block(motionEvent)
    motionEvent.offsetLocation(offset.x, offset.y)
    motionEvent.action = previousAction
}
