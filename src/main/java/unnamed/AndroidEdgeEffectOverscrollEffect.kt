/*
 * Draws EdgeEffect overscroll effects for one draw pass by recording them into a single reused
 * RenderNode, together with whatever dispose() draws. handleEvent stores the size on
 * overscrollEffect and sizes the node from which effects in edgeEffectWrapper are animating or
 * alt-stretched. It draws each effect through drawEdge with a rotation, then records dispose() on
 * a shifted canvas and draws the node back onto the native canvas. Main effects that report more
 * frames trigger overscrollEffect.invalidate(), and a stretched main effect pulls its alt partner
 * by its own distance.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.RenderNode
import android.widget.EdgeEffect
import kotlin.math.roundToInt

internal class AndroidEdgeEffectOverscrollEffect(
    private val overscrollEffect: OverscrollEffect,
    private val edgeEffectWrapper: EdgeEffectHolder,
    inspectorInfo: InspectorInfo.() -> Unit
) : InspectorValueInfo(inspectorInfo), DrawModifier {
    /**
     * Null until getOrCreateRenderNode first runs, then reused on every pass.
     */
    private var renderNode: RenderNode? = null

    private fun drawTopEdge(edgeEffect: EdgeEffect, canvas: Canvas) =
        drawEdge(0f, edgeEffect, canvas)

    private fun drawLeftEdge(edgeEffect: EdgeEffect, canvas: Canvas) =
        drawEdge(270f, edgeEffect, canvas)

    private fun drawRightEdge(edgeEffect: EdgeEffect, canvas: Canvas) =
        drawEdge(90f, edgeEffect, canvas)

    private fun drawBottomEdge(edgeEffect: EdgeEffect, canvas: Canvas) =
        drawEdge(180f, edgeEffect, canvas)

    /**
     * Rotates about the canvas origin only for this draw and restores afterwards, so each edge
     * starts from an unrotated canvas; 0 skips the save. Returns EdgeEffect.draw's result, which
     * is true while the effect still needs more frames.
     */
    private fun drawEdge(rotationDegrees: Float, edgeEffect: EdgeEffect, canvas: Canvas): Boolean {
        return if (rotationDegrees == 0f) {
            edgeEffect.draw(canvas)
        } else {
            val restoreCount = canvas.save()
            canvas.rotate(rotationDegrees)
            val didDraw = edgeEffect.draw(canvas)
            canvas.restoreToCount(restoreCount)
            didDraw
        }
    }

    /**
     * Every call in one pass gets the same node, so positioning, recording and drawing all act on
     * one object.
     */
    private fun getOrCreateRenderNode(): RenderNode {
        return renderNode ?: run {
            val newNode = RenderNodeFactory.create("AndroidEdgeEffectOverscrollEffect")
            renderNode = newNode
            newNode
        }
    }

    /**
     * When there are no vertical effects, any of these makes the node 2 * inset taller and shifts
     * content down by dy.
     */
    private fun hasHorizontalEffects(): Boolean =
        edgeEffectWrapper.isRightAnimating() ||
            edgeEffectWrapper.isTopAltStretched() ||
            edgeEffectWrapper.isBottomAnimating() ||
            edgeEffectWrapper.isLeftAltStretched()

    /**
     * When there are no horizontal effects, any of these makes the node 2 * inset wider and shifts
     * content right by dx.
     */
    private fun hasVerticalEffects(): Boolean =
        edgeEffectWrapper.isLeftAnimating() ||
            edgeEffectWrapper.isRightAltStretched() ||
            edgeEffectWrapper.isTopAnimating() ||
            edgeEffectWrapper.isBottomAltStretched()

    override fun Disposable3.handleEvent() {
        overscrollEffect.size = size
        // overscrollEffect.size is set first, so it holds the empty size even on this early
        // return.
        if (Size2.isEmpty(size)) {
            // Nothing to draw
            dispose()
            return
        }
        overscrollEffect.state.value // Issue a read for invalidation

        val edgeSignalInset = toPx(ShadowOutlines.getShadowOffset())
        val nativeCanvas = drawContext.canvas.nativeCanvas
        with(edgeEffectWrapper) {
            // Evaluated once: drawing below finishes effects and may change these states
            val hasVertical = hasVerticalEffects()
            val hasHorizontal = hasHorizontalEffects()
            // In the case of we have both a horizontal and vertical effect,
            // fill the entire canvas with the RenderNode. If only vertical rotated,
            // fill the width with the inset on one axis and a max width of the canvas
            // and vice versa in the case of only horizontal rotated effects
            if (hasVertical && hasHorizontal) {
                getOrCreateRenderNode().setPosition(0, 0, nativeCanvas.width, nativeCanvas.height)
            } else if (hasVertical) {
                // Example: a 1080 by 1920 canvas with inset 10f gives a 1100 by 1920 node. Content
                // is recorded 10 to the right and the node is drawn 10 to the left, so content
                // keeps its place and the node spans x from -10 to 1090.
                getOrCreateRenderNode().setPosition(
                    0,
                    0,
                    nativeCanvas.width + (2 * edgeSignalInset.roundToInt()),
                    nativeCanvas.height
                )
            } else if (hasHorizontal) {
                getOrCreateRenderNode().setPosition(
                    0,
                    0,
                    nativeCanvas.width,
                    nativeCanvas.height + (2 * edgeSignalInset.roundToInt())
                )
            } else {
                // Nothing to do here if there were no effects, dispose
                dispose()
                return
            }

            // Effects are recorded first, so whatever dispose() draws later lands over them.
            val canvas = getOrCreateRenderNode().beginRecording()
            var invalidationNeeded = false
            // Alt effects are drawn and then finished at once, and their draw result never sets
            // invalidationNeeded. An alt effect pulled further down is drawn on a later pass.
            if (edgeEffectWrapper.isTopAltStretched()) {
                val rightEffect = this.obtainTopAltEffect()
                drawRightEdge(rightEffect, canvas)
                rightEffect.finish()
            }

            if (edgeEffectWrapper.isRightAnimating()) {
                val rightEffect = obtainRightEffect()
                // This first main edge assigns the flag, and the other three OR into it.
                invalidationNeeded = drawLeftEdge(rightEffect, canvas)
                if (edgeEffectWrapper.isRightStretched()) {
                    // Passes this effect's distance to its alt partner with displacement 1 -
                    // offset.y, so an offset.y of 0.25 gives 0.75. The other edges pair the same
                    // way, using offset.x, offset.y or a complement.
                    EdgeEffectCompat.onPull(
                        obtainTopAltEffect(),
                        EdgeEffectCompat.getDistance(rightEffect),
                        1 - overscrollEffect.offset.y
                    )
                }
            }

            if (edgeEffectWrapper.isRightAltStretched()) {
                val rightEffect = edgeEffectWrapper.obtainRightAltEffect()
                drawBottomEdge(rightEffect, canvas)
                rightEffect.finish()
            }

            if (edgeEffectWrapper.isLeftAnimating()) {
                val leftEffect = edgeEffectWrapper.obtainLeftEffect()
                invalidationNeeded = drawTopEdge(leftEffect, canvas) || invalidationNeeded
                if (edgeEffectWrapper.isLeftStretched()) {
                    EdgeEffectCompat.onPull(
                        obtainRightAltEffect(),
                        EdgeEffectCompat.getDistance(leftEffect),
                        overscrollEffect.offset.x
                    )
                }
            }

            if (edgeEffectWrapper.isLeftAltStretched()) {
                val leftEffect = edgeEffectWrapper.obtainLeftAltEffect()
                drawLeftEdge(leftEffect, canvas)
                leftEffect.finish()
            }

            if (edgeEffectWrapper.isBottomAnimating()) {
                val bottomEffect = edgeEffectWrapper.obtainBottomEffect()
                invalidationNeeded = (drawRightEdge(bottomEffect, canvas) || invalidationNeeded)
                if (edgeEffectWrapper.isBottomStretched()) {
                    EdgeEffectCompat.onPull(
                        obtainLeftAltEffect(),
                        EdgeEffectCompat.getDistance(bottomEffect),
                        overscrollEffect.offset.y
                    )
                }
            }

            if (edgeEffectWrapper.isBottomAltStretched()) {
                val bottomEffect = edgeEffectWrapper.obtainBottomAltEffect()
                drawTopEdge(bottomEffect, canvas)
                bottomEffect.finish()
            }

            if (edgeEffectWrapper.isTopAnimating()) {
                val topEffect = edgeEffectWrapper.obtainTopEffect()
                invalidationNeeded = (drawBottomEdge(topEffect, canvas) || invalidationNeeded)
                if (edgeEffectWrapper.isTopStretched()) {
                    EdgeEffectCompat.onPull(
                        obtainBottomAltEffect(),
                        EdgeEffectCompat.getDistance(topEffect),
                        1 - overscrollEffect.offset.x
                    )
                }
            }

            // Asks for another pass when any main effect still needs frames.
            if (invalidationNeeded) {
                overscrollEffect.invalidate()
            }

            val dx = if (hasHorizontal) 0f else edgeSignalInset
            val dy = if (hasVertical) 0f else edgeSignalInset

            val layoutDirection = layoutDirection
            // Every drawContext setting is saved before it is switched to the recording canvas, so
            // the finally below can put each one back even if dispose() throws.
            val canvas1 = fromCanvas(canvas)
            val size1 = size
            val density1 = drawContext.density
            val layoutDirection1 = drawContext.layoutDirection
            val canvas2 = drawContext.canvas
            val size2 = drawContext.size
            val graphicsLayer = drawContext.graphicsLayer

            val drawParams = drawContext
            drawParams.setDensity(this@handleEvent)
            drawParams.setLayoutDirection(layoutDirection)
            drawParams.setCanvas(canvas1)
            drawParams.setSize(size1)
            drawParams.setGraphicsLayer(null)

            canvas1.save()
            try {
                // The inner finally undoes the translate before the outer one restores the canvas
                // and the context.
                drawParams.transform.translate(dx, dy)
                try {
                    dispose()
                } finally {
                    drawParams.transform.translate(-dx, -dy)
                }
            } finally {
                canvas1.restore()
                drawParams.setDensity(density1)
                drawParams.setLayoutDirection(layoutDirection1)
                drawParams.setCanvas(canvas2)
                drawParams.setSize(size2)
                drawParams.setGraphicsLayer(graphicsLayer)
            }

            // Recording must end before drawRenderNode; the -dx, -dy translate cancels the content
            // shift.
            getOrCreateRenderNode().endRecording()
            val restoreCount = nativeCanvas.save()
            nativeCanvas.translate(-dx, -dy)
            nativeCanvas.drawRenderNode(getOrCreateRenderNode())
            nativeCanvas.restoreToCount(restoreCount)
        }
    }
}
