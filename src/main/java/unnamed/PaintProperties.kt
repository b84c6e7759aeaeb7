package unnamed

import android.graphics.Paint
import android.graphics.Shader

/**
 * Property access to an underlying [android.graphics.Paint].
 */
interface PaintProperties {
    /**
     * The alpha property to modulate each pixel of the paint.
     */
    var alpha: Float

    /**
     * The [ColorFilter] to apply to each pixel drawn with this paint.
     * Null if there is no color filtering applied.
     */
    var colorFilter: ComposeColorFilter?

    /**
     * [BlendMode] used to draw the shape with this paint.
     */
    var blendMode: Int

    /**
     * The [Color] used to draw the shape with this paint.
     */
    var color: Long

    /**
     * [StrokeJoin] used to draw the shape with this paint.
     */
    var strokeJoin: Int

    /**
     * [StrokeCap] used to draw the shape with this paint.
     */
    var strokeCap: Int

    /**
     * The width used to draw the shape with this paint.
     */
    var strokeWidth: Float

    /**
     * The miter length used to draw the shape with this paint.
     */
    var strokeMiterLimit: Float

    /**
     * The [FilterQuality] used to draw the shape with this paint.
     */
    var filterQuality: Int

    /**
     * Set the paint to draw with the given [PathEffect].
     */
    var pathEffect: PathEffect2?

    /**
     * The [Shader] to render with this [Paint].
     */
    var shader: Shader?

    /**
     * Sets the [PaintingStyle] of this paint.
     */
    fun setStyle(style: Int)

    /**
     * Obtain a reference to the underlying native android paint implementation
     */
    fun asFrameworkPaint(): Paint
}
