/*
 * Compose modifiers that pass pointer input to a MotionEvent callback or to an M9 view through
 * TouchDispatcher.
 */
package unnamed

import android.view.MotionEvent
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.debugInspectorInfo

/**
 * Touch-type actions go to dispatchTouchEvent, and every other action goes to
 * dispatchGenericMotionEvent. A single RequestDisallowInterceptTouchEvent instance is shared by
 * the dispatcher and the view's onRequestDisallowInterceptTouchEvent.
 */
fun Modifier.pointerInteropFilterView(view: M9): Modifier {
    return this.then(
        TouchDispatcher().apply {
            onTouchEvent = { event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_CANCEL,
                    MotionEvent.ACTION_MOVE,
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_POINTER_DOWN,
                    MotionEvent.ACTION_POINTER_UP,
                    MotionEvent.ACTION_OUTSIDE ->
                        view.dispatchTouchEvent(event)
                    else -> view.dispatchGenericMotionEvent(event)
                }
            }
            pointerInput = RequestDisallowInterceptTouchEvent().also {
                view.onRequestDisallowInterceptTouchEvent = it
            }
        }
    )
}

/**
 * remember keeps one TouchDispatcher across recompositions, and each recomposition reassigns both
 * properties so the latest lambda is used.
 */
fun Modifier.pointerInteropFilter(
    pointerInput: RequestDisallowInterceptTouchEvent? = null,
    onTouchEvent: (MotionEvent) -> Boolean
) = composed(
    inspectorInfo = debugInspectorInfo {
        name = "pointerInteropFilter"
        properties["requestDisallowInterceptTouchEvent"] = pointerInput
        properties["onTouchEvent"] = onTouchEvent
    }
) {
    remember { TouchDispatcher() }.apply {
        this.onTouchEvent = onTouchEvent
        this.pointerInput = pointerInput
    }
}
