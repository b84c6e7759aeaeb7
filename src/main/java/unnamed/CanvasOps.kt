/*
 * Declares canvas operations for transforming coordinates and clipping, so callers can draw
 * without a concrete canvas type.
 */
package unnamed

internal interface CanvasOps {
    fun transform(matrix: FloatArray)
    fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int)
    /**
     * Both offsets default to zero, so leaving one out keeps that axis unmoved.
     */
    fun translate(left: Float = 0f, top: Float = 0f)
    fun clipPath(path: PathBuilder, clipOp: Int = SA.a.b())
    fun scale(scaleX: Float, scaleY: Float, pivot: Long)
    fun rotate(degrees: Float, pivot: Long)
    fun clipBounds(left: Float, top: Float, right: Float, bottom: Float)
}
