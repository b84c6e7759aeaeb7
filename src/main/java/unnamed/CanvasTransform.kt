package unnamed

import android.graphics.Canvas

/** Applies a transform to the given canvas and describes the outcome. */
internal interface CanvasTransform {
    fun transform(canvas: Canvas): CanvasTransformResult
}
