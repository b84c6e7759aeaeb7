/*
 * Renders a GraphicsLayer into a Bitmap by passing Bitmap.createBitmap a Picture subclass that
 * takes its size from the layer and whose draw forwards to the layer.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Picture

object GraphicsLayerBitmapRenderer : DrawLayerRenderer {
    override suspend fun renderToBitmap(graphicsLayer: GraphicsLayer): Bitmap =
        Bitmap.createBitmap(LayerPicture(graphicsLayer))

    private class LayerPicture(private val layer: GraphicsLayer) : Picture() {

        // Nothing is recorded here: beginRecording returns a throwaway Canvas and endRecording
        // does nothing, so all output comes from draw.
        override fun beginRecording(width: Int, height: Int): Canvas = Canvas()

        override fun endRecording() {}

        override fun getHeight(): Int = IntSize.height(layer.getSize())

        override fun getWidth(): Int = IntSize.width(layer.getSize())

        override fun requiresHardwareAcceleration(): Boolean = true

        override fun draw(canvas: Canvas) {
            layer.drawTo(CanvasAdapter.wrap(canvas), null)
        }
    }
}
