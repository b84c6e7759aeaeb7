/*
 * Describes a drawable layer. It holds transform, alpha, shadow, clip, blend, colour filter and
 * render effect properties. record captures drawing content for a density and layout direction,
 * and draw paints that content onto a canvas. isSupported defaults to true, and the companion's
 * defaultDrawBlock draws a single transparent rectangle.
 */
package unnamed

import android.graphics.Matrix
import android.graphics.Outline

interface GraphicsLayer2 {

    /**
     * Implementations may override this getter to report that the layer is not supported.
     */
    val isSupported: Boolean
        get() = true

    var scaleX: Float

    var scaleY: Float

    var alpha: Float

    var translationX: Float

    var translationY: Float

    var shadowElevation: Float

    var rotationX: Float

    var rotationY: Float

    var rotationZ: Float

    var cameraDistance: Float

    fun setPivotOffset(pivotOffset: Offset)

    var blendMode: BlendMode2

    val colorFilter: ColorFilter2?

    fun setClip(clip: Boolean)

    fun setVisible(visible: Boolean)

    var ambientShadowColor: Color2

    var spotShadowColor: Color2

    val compositingStrategy: CompositingStrategy2

    val renderEffect: RenderEffect2?

    /**
     * Drawing the contents of the graphics layer.
     */
    fun draw(canvas: DrawCanvas)

    fun setOutline(outline: Outline?, outlineSize: IntSize)

    fun setRenderEffect(renderEffect: RenderEffect2?)

    fun setPosition(x: Int, y: Int, size: IntSize)

    fun record(
        density: Density,
        layoutDirection: LayoutDirection,
        layer: GraphicsLayer,
        block: DrawScope.() -> Unit
    )

    fun calculateMatrix(): Matrix

    fun discard()

    companion object {
        // Default content: a single transparent rectangle.
        val defaultDrawBlock: DrawScope.() -> Unit = { drawRect(Color2.Transparent) }
    }
}
