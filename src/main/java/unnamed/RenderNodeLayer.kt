/*
 * Implements LayerRenderNode on a platform RenderNode: nearly every getter and setter forwards
 * straight to that node, so alpha, translation, clipping and bounds live in the node, not in
 * fields here. Only the last render effect and compositing strategy are also kept in this class.
 * record draws through the caller's canvas holder by briefly swapping its wrapped canvas for the
 * node's recording canvas. drawInto then replays that display list onto another canvas, so it has
 * nothing to show until record has run.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.RenderNode
import android.os.Build

internal class RenderNodeLayer(
    private val ownerView: androidx.compose.ui.platform.h,
) : LayerRenderNode {
    /**
     * One node serves each layer and is reused by every record call; each new recording replaces
     * the previous display list.
     */
    private val renderNode: RenderNode = RenderNodes.create("Compose")
    /**
     * Stored even below API 31, where it is never applied to the node.
     */
    private var renderEffect: RenderEffect2? = null
    /**
     * Tracks the strategy last passed to setCompositingStrategy; this starting value is not pushed
     * to the node's flags.
     */
    private var compositingStrategy = androidx.compose.ui.graphics.a.a()

    override fun getAlpha(): Float {
        return renderNode.getAlpha()
    }

    override fun setElevation(value: Float) {
        renderNode.setElevation(value)
    }

    override fun offsetTopAndBottom(offset: Int) {
        renderNode.offsetTopAndBottom(offset)
    }

    override fun getTop(): Int {
        return renderNode.getTop()
    }

    override fun getClipToOutline(): Boolean {
        return renderNode.getClipToOutline()
    }

    override fun setAlpha(value: Float) {
        renderNode.setAlpha(value)
    }

    override fun setTranslationY(value: Float) {
        renderNode.setTranslationY(value)
    }

    override fun setRenderEffect(value: RenderEffect2?) {
        renderEffect = value
        // RenderNode render effects need API 31, so older devices only keep the value.
        if (Build.VERSION.SDK_INT >= 31) {
            RenderEffectApplier.applyRenderEffect(renderNode, value)
        }
    }

    override fun setScaleX(value: Float) {
        renderNode.setScaleX(value)
    }

    override fun setCameraDistance(value: Float) {
        renderNode.setCameraDistance(value)
    }

    override fun setScaleY(value: Float) {
        renderNode.setScaleY(value)
    }

    override fun setTranslationX(value: Float) {
        renderNode.setTranslationX(value)
    }

    /**
     * Returns the node's own result, which is true when the value changed.
     */
    override fun setHasOverlappingRendering(hasOverlappingRendering: Boolean): Boolean {
        return renderNode.setHasOverlappingRendering(hasOverlappingRendering)
    }

    override fun getMatrix(matrix: Matrix) {
        renderNode.getMatrix(matrix)
    }

    override fun offsetLeftAndRight(offset: Int) {
        renderNode.offsetLeftAndRight(offset)
    }

    override fun getBottom(): Int {
        return renderNode.getBottom()
    }

    override fun setPivotX(value: Float) {
        renderNode.setPivotX(value)
    }

    override fun setPivotY(value: Float) {
        renderNode.setPivotY(value)
    }

    override fun record(
        canvasHolder: LayerCanvasHolder,
        clipPath: LayerPath?,
        drawBlock: (DrawCanvas) -> Unit
    ) {
        // The returned recording canvas captures every draw until endRecording, and those draws
        // become the node's display list.
        val start = renderNode.beginRecording()

        val canvas = canvasHolder.androidCanvas
        // Saved so the holder can be pointed back at its own canvas afterwards; otherwise later
        // draws through it would go to a recording that has ended.
        val previousCanvas = canvas.wrappedCanvas
        canvas.wrappedCanvas = start

        // Same object as canvas above; its draw calls now reach the node through the swapped
        // wrapped canvas.
        val drawScope = canvasHolder.androidCanvas
        // save, then clipPath, paired with the restore below, so the clip covers only drawBlock
        // and is not left on the recording.
        if (clipPath != null) {
            drawScope.save()
            drawScope.clipPath(clipPath)
        }
        drawBlock(drawScope)
        if (clipPath != null) drawScope.restore()
        // Restored before endRecording, because the recording canvas must not be used after the
        // recording ends.
        canvasHolder.androidCanvas.wrappedCanvas = previousCanvas
        renderNode.endRecording()
    }

    override fun setOutline(outline: Outline?) {
        renderNode.setOutline(outline)
    }

    override fun setAmbientShadowColor(value: Int) {
        renderNode.setAmbientShadowColor(value)
    }

    override fun setClipToOutline(value: Boolean) {
        renderNode.setClipToOutline(value)
    }

    override fun setSpotShadowColor(value: Int) {
        renderNode.setSpotShadowColor(value)
    }

    override fun getElevation(): Float {
        return renderNode.getElevation()
    }

    /**
     * Replays the last recorded display list without running drawBlock again.
     */
    override fun drawInto(canvas: Canvas) {
        canvas.drawRenderNode(renderNode)
    }

    override fun setClipToBounds(value: Boolean) {
        renderNode.setClipToBounds(value)
    }

    /**
     * Returns the platform result, true when the bounds changed.
     */
    override fun setPosition(left: Int, top: Int, right: Int, bottom: Int): Boolean {
        return renderNode.setPosition(left, top, right, bottom)
    }


    override fun getHeight(): Int {
        return renderNode.getHeight()
    }

    /**
     * Frees the recorded content; hasDisplayList then reports false until the next record.
     */
    override fun discardDisplayList() {
        renderNode.discardDisplayList()
    }

    override fun getWidth(): Int {
        return renderNode.getWidth()
    }


    override fun setRotationX(value: Float) {
        renderNode.setRotationX(value)
    }

    override fun setRotationY(value: Float) {
        renderNode.setRotationY(value)
    }

    override fun setRotationZ(value: Float) {
        renderNode.setRotationZ(value)
    }


    override fun getLeft(): Int {
        return renderNode.getLeft()
    }


    /**
     * c() forces a compositing layer with overlapping rendering on, b() turns both off, and any
     * other value sets no forced layer but keeps overlapping rendering on. Each branch sets both
     * flags, so switching strategies never leaves a flag behind from the previous one.
     */
    override fun setCompositingStrategy(value: androidx.compose.ui.graphics.a) {
        if (value == androidx.compose.ui.graphics.a.c()) {
            renderNode.setUseCompositingLayer(true, null)
            renderNode.setHasOverlappingRendering(true)
        } else if (value == androidx.compose.ui.graphics.a.b()) {
            renderNode.setUseCompositingLayer(false, null)
            renderNode.setHasOverlappingRendering(false)
        } else {
            renderNode.setUseCompositingLayer(false, null)
            renderNode.setHasOverlappingRendering(true)
        }
        compositingStrategy = value
    }

    override fun hasDisplayList(): Boolean {
        return renderNode.hasDisplayList()
    }

    override fun getClipToBounds(): Boolean {
        return renderNode.getClipToBounds()
    }


    override fun getRight(): Int {
        return renderNode.getRight()
    }
}
