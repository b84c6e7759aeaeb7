/*
 * Sets a render node's effect from the converted target; a null target clears the effect.
 */
package unnamed

import android.graphics.RenderNode

internal object RenderEffectApplier {

    fun applyRenderEffect(renderNode: RenderNode, target: RenderEffect2?) {
        renderNode.setRenderEffect(target?.asAndroidRenderEffect())
    }
}
