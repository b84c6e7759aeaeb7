/*
 * Declares a render node's operations: matrices, clipping, point mapping, recording and drawing
 * content, resizing, moving, invalidation and teardown.
 */
package unnamed

internal interface RenderNode2 {
    fun getMatrix(matrix: FloatArray)
    fun invalidateCache()
    fun clipToRect(rect: Rect, inverse: Boolean)
    fun mapPoint(point: Long, inverse: Boolean): Long
    fun drawInto(drawBlock: (DrawCanvas, GraphicsLayer) -> Unit, invalidateParentLayer: () -> Unit)
    fun resize(size: Long)
    fun draw(canvas: DrawCanvas, parentLayer: GraphicsLayer?)
    fun containsPosition(position: Long): Boolean
    fun updateScope(scope: androidx.compose.ui.graphics.d)
    fun invalidate()
    fun setInverseMatrix(matrix: FloatArray)
    fun moveTo(position: Long)
    fun destroy()
}
