/*
 * Draws the content's layers stacked one below another, moving the canvas down by each layer's
 * height after drawing it. A solid color, or content with at most one layer, is painted with the
 * brush as given. A shader brush gets one shader sized to span all layers, and its local matrix is
 * shifted as layers advance. The save before and the restore after keep these translations from
 * leaking into later drawing.
 */
package unnamed

import android.graphics.Matrix

internal fun BrushedContent.drawBrushed(
    canvas: DrawCanvas,
    brush: Brush,
    alpha: Float,
    shadow: Shadow?,
    decoration: DrawDecoration?,
    drawStyle: DrawStyle?,
    blendMode: Int
) {
    canvas.save()

    when {
        // With zero or one layer there is nothing to span, so the brush applies directly.
        layers.size <= 1 -> drawBrushLayers(canvas, brush, alpha, shadow, decoration, drawStyle, blendMode)
        brush is SolidColor -> drawBrushLayers(canvas, brush, alpha, shadow, decoration, drawStyle, blendMode)
        brush is ShaderBrush -> {
            // The shader spans all layers: total height and widest layer
            var totalHeight = 0f
            var maxWidth = 0f
            layers.forEach { layer ->
                totalHeight += layer.painter.height
                maxWidth = maxOf(maxWidth, layer.painter.width)
            }

            // Example: layers of 100×20 and 80×30 give one shader of 100×50.
            val shader = brush.createShader(Size(maxWidth, totalHeight))
            val matrix = Matrix().apply {
                shader.getLocalMatrix(this)
            }

            layers.forEach { layer ->
                layer.painter.draw(canvas, shader.brush, alpha, shadow, decoration, drawStyle, blendMode)

                canvas.translate(0f, layer.painter.height)

                // Setting the shader to draw the correct part of the image
                matrix.setTranslate(0f, -layer.painter.height)
                shader.setLocalMatrix(matrix)
            }
        }
    }

    canvas.restore()
}

private fun BrushedContent.drawBrushLayers(
    canvas: DrawCanvas,
    brush: Brush,
    alpha: Float,
    shadow: Shadow?,
    decoration: DrawDecoration?,
    drawStyle: DrawStyle?,
    blendMode: Int
) = layers.forEach {
    it.painter.draw(canvas, brush, alpha, shadow, decoration, drawStyle, blendMode)

    // Translating the canvas to draw the next layer below
    // the previous drawn layer
    canvas.translate(offsetX = 0f, offsetY = it.painter.height)
}
