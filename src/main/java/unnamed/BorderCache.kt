/*
 * Caches border drawing objects; the path is created by PathHelper on first read and reused
 * afterwards.
 */
package unnamed

private data class BorderCache(
  private var imageBitmap: SizedContent? = null,
  private var canvas: DrawCanvas? = null,
  private var canvasDrawScope: CanvasPainter? = null,
  private var borderPath: ShapePath? = null
) {
  val path: ShapePath get() = (borderPath) ?: (PathHelper.createDefault()).also { borderPath = it }
}
