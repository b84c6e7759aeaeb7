/*
 * A FallbackView whose child-drawing pass is overridden with an empty body.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas

class OverlayView(context: Context) : FallbackView(context) {
    override fun dispatchDraw(canvas: Canvas) {
        // Draws nothing, children included
    }
}
