package unnamed

import android.widget.EdgeEffect
import kotlin.math.roundToInt

/**
 * A [DrawModifierNode] that only performs drawing and sizing for [EdgeEffectHolder]
 *
 * @param overscrollEffect The [OverscrollEffect] which will be drawn
 * @param edgeEffectWrapper The holder of [EdgeEffect]s to be drawn
 * @param overscrollConfig The configuration supplying the padding of each edge
 */
class EdgeEffectOverscrollNode(
    private val overscrollEffect: OverscrollEffect,
    private val edgeEffectWrapper: EdgeEffectHolder,
    private val overscrollConfig: OverscrollConfig,
    inspectorInfo: InspectorInfo.() -> Unit
) : InspectorValueInfo(inspectorInfo), DrawModifierNode {

    override fun ContentDrawScope.draw() {
        // Updated before the empty check so the effect also learns of a zero size.
        overscrollEffect.updateSize(size)
        // With no area there is nowhere to place the edges, so only the content is drawn.
        if (size.isEmpty()) {
            drawContent()
            return
        }

        drawContent()
        // Read so that this draw is redone whenever the overscroll state changes
        overscrollEffect.state.value
        drawIntoCanvas { canvas ->
            val nativeCanvas = canvas.nativeCanvas

            // Each draw call sits left of || so it always runs; the flag collects whether any edge
            // still needs another frame.
            val invalidateLeftEdge = if (edgeEffectWrapper.isLeftAnimating()) {
                drawLeftEdge(edgeEffectWrapper.obtainLeftEffect(), nativeCanvas)
            } else {
                false
            }
            val invalidateTopEdge = if (edgeEffectWrapper.isTopAnimating()) {
                drawTopEdge(edgeEffectWrapper.obtainTopEffect(), nativeCanvas) || invalidateLeftEdge
            } else {
                invalidateLeftEdge
            }
            val invalidateRightEdge = if (edgeEffectWrapper.isRightAnimating()) {
                drawRightEdge(edgeEffectWrapper.obtainRightEffect(), nativeCanvas) || invalidateTopEdge
            } else {
                invalidateTopEdge
            }
            val invalidateBotEdge = if (edgeEffectWrapper.isBottomAnimating()) {
                drawBottomEdge(edgeEffectWrapper.obtainBottomEffect(), nativeCanvas) || invalidateRightEdge
            } else {
                invalidateRightEdge
            }

            // A single invalidate covers every edge that reported more frames.
            if (invalidateBotEdge) {
                overscrollEffect.invalidate()
            }
        }
    }

    /**
     * Draws the top side of the edge onto the [canvas]
     */
    private fun ContentDrawScope.drawTopEdge(
        top: EdgeEffect,
        canvas: android.graphics.Canvas
    ): Boolean {
        val topOffset = createOffset(0f, overscrollConfig.padding.top.toPx())
        return drawEdge(0f, topOffset, top, canvas)
    }

    /**
     * Draws the bottom side of the edge onto the [canvas]
     */
    private fun ContentDrawScope.drawBottomEdge(
        bottom: EdgeEffect,
        canvas: android.graphics.Canvas
    ): Boolean {
        val bottomX = -size.width
        val bottomY = -size.height + overscrollConfig.padding.bottom.toPx()

        return drawEdge(180f, createOffset(bottomX, bottomY), bottom, canvas)
    }

    /**
     * Draws the left side of the edge onto the [canvas]
     */
    private fun ContentDrawScope.drawLeftEdge(
        left: EdgeEffect,
        canvas: android.graphics.Canvas
    ): Boolean {
        val leftX = -size.height
        val leftY = overscrollConfig.padding.left(layoutDirection).toPx()

        // Rotating 270 degrees and shifting by minus the height puts the effect along the left
        // side, moved inward by the left padding.
        return drawEdge(270f, createOffset(leftX, leftY), left, canvas)
    }

    /**
     * Draws the right side of the edge onto the [canvas]
     */
    private fun ContentDrawScope.drawRightEdge(
        right: EdgeEffect,
        canvas: android.graphics.Canvas
    ): Boolean {
        val rightX = 0f
        val rightY = -size.width.roundToInt() + overscrollConfig.padding.right(layoutDirection).toPx()

        return drawEdge(90f, createOffset(rightX, rightY), right, canvas)
    }

    /**
     * Draws a single edge with a [canvas], at the specified [rotation] and [offset].
     */
    private fun ContentDrawScope.drawEdge(
        rotation: Float,
        offset: Offset,
        edgeEffect: EdgeEffect,
        canvas: android.graphics.Canvas
    ): Boolean {
        // Save and restore keep each edge's rotation and translation from carrying over to the
        // next edge or to later drawing.
        val restore = canvas.save()
        canvas.rotate(rotation)
        canvas.translate(offset.x, offset.y)
        // EdgeEffect.draw returns true while the effect needs further frames.
        val invalidate = edgeEffect.draw(canvas)
        canvas.restoreToCount(restore)
        return invalidate
    }
}
