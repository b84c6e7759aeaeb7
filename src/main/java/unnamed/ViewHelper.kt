/*
 * Sets a view's spot and ambient shadow colors and resets its pivot through the platform View
 * properties.
 */
package unnamed

import android.view.View

internal object ViewHelper {
    fun setSpotShadowColor(view: View, color: Int) {
        view.outlineSpotShadowColor = color
    }

    fun setAmbientShadowColor(view: View, color: Int) {
        view.outlineAmbientShadowColor = color
    }

    fun resetPivot(view: View) {
        view.resetPivot()
    }
}
