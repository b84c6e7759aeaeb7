package unnamed

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

/**
 * Handles compose popup specific layout.
 */
interface PopupLayoutHelper {

    /**
     * Measure the bounds of the content's window frame into [outRect].
     */
    fun measurePopupBounds(composeView: View, outRect: Rect)

    /**
     * Sets the size of the content.
     */
    fun setPopupSize(composeView: View, width: Int, height: Int)

    /**
     * Adds the popup composable into the app's window.
     */
    fun addPopupToWindow(
        windowManager: WindowManager,
        popupView: View,
        params: ViewGroup.LayoutParams,
    )

}
