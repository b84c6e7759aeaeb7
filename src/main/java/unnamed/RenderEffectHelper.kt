/*
 * Applies an optional render effect to a view, and a null target passes null to setRenderEffect,
 * clearing the effect.
 */
package unnamed

import android.view.View

private object RenderEffectHelper {
    fun applyRenderEffect(view: View, target: RenderEffect2?) {
        view.setRenderEffect(target?.toAndroidRenderEffect())
    }
}
