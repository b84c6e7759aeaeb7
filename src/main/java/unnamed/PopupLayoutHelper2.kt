/*
 * Default popup layout steps, open for subclasses to override: bounds come from the view's visible
 * window frame, and the popup is added straight to the window manager.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

internal open class PopupLayoutHelperImpl : PopupLayoutHelper {
    override fun measurePopupBounds(composeView: View, outRect: Rect) {
        // Fills outRect in place; nothing is returned.
        composeView.getWindowVisibleDisplayFrame(outRect)
    }

    override fun addPopupToWindow(windowManager: WindowManager, popupView: View, params: ViewGroup.LayoutParams) {
        windowManager.addView(popupView, params)
    }

    override fun setPopupSize(
        composeView: View,
        width: Int,
        height: Int,
    ) {
        // Intentionally empty: no size adjustment is done here.
    }
}
