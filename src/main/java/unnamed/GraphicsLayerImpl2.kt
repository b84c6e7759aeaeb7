/*
 * Implements a graphics layer by driving a child view of a FallbackView container. Each setter
 * stores its value in a field for the getter and pushes it to that view. On a hardware-accelerated
 * canvas, draw has the container draw the view; on a software canvas, it replays a Picture.
 * drawIntoCanvas hands the draw block to the view. When the view is attached and software
 * rendering is possible, it also records the same block into the picture, at the size last passed
 * to setPosition (zero before the first call). Clip state moves through clipToBounds, hasOutline
 * and outlineDirty across setClip, setOutline and setPosition, and draw applies it to the view's
 * clip bounds before anything is drawn.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Picture
import android.graphics.Rect
import android.os.Build
import android.view.View

/**
 * canvasHolder is shared with LayerView and is also borrowed by discardContent, which swaps its
 * inner canvas and then puts it back.
 */
internal class GraphicsLayerImpl2(
    private val layerContainer: FallbackView,
    private val ownerId: Long,
    private val canvasHolder: CanvasHolder = CanvasHolder(),
    canvasDrawScope: CanvasDrawScope = CanvasDrawScope()
) : GraphicsLayer2 {

    /**
     * These transform and shadow fields mirror what was last pushed to the view, so the getters
     * answer without reading the view back.
     */
    private var translationX = 0f

    private var translationY = 0f

    private var shadowElevation = 0f

    private var rotationX = 0f

    private var rotationY = 0f

    private var rotationZ = 0f

    private var _renderEffect: RenderEffect2? = null

    private var layerPaint: Paint? = null

    /**
     * Position last given to setPosition; when the size is unchanged, the next call moves the view
     * by the difference from these.
     */
    private var left = 0

    private var top = 0

    /**
     * Track when outline or clip to bounds state is changed either via setClip or setOutline
     */
    private var outlineDirty = false

    /**
     * Set by setOutline to whether the last outline was non-null; it decides whether setClip clips
     * to the outline or to the bounds.
     */
    private var hasOutline = false

    private var clipToBounds = false

    private var colorFilter: ColorFilter2? = null

    /**
     * True while the pivot is unspecified below API 28, so setPosition recentres the pivot
     * whenever the size changes.
     */
    private var pivotCentered = false

    /**
     * Created before init runs, which adds it to the container; discardDisplayList removes it and
     * drawIntoCanvas adds it back.
     */
    private val view: LayerView =
        LayerView(layerContainer, canvasHolder, canvasDrawScope)

    private val resources = layerContainer.resources

    /**
     * Reused for every clip-bounds update instead of allocating a new Rect each time.
     */
    private val clipRect = Rect()

    /**
     * Records the drawing of this layer when it may have to be drawn in software
     */
    private val picture: Picture? = if (mayRenderInSoftware) Picture() else null

    /**
     * Separate scope used only for recording into the picture, so the view's own draw scope keeps
     * its params.
     */
    private val drawScope: CanvasDrawScope? = if (mayRenderInSoftware) CanvasDrawScope() else null

    /**
     * Drawing context for drawing hierarchies into our picture
     */
    private val recordingCanvasHolder: CanvasHolder? = if (mayRenderInSoftware) CanvasHolder() else null

    init {
        layerContainer.addView(view)
        // Clip bounds start cleared; updateOutline sets them only once clipping is requested
        // without an outline.
        view.clipBounds = null
    }

    /**
     * Also the size of each picture recording and the basis of a centred pivot.
     */
    private var size: IntSize = IntSize.Zero

    private var isVisible: Boolean = true

    private val viewId: Long = View.generateViewId().toLong()

    private var blendMode: BlendMode2 = BlendMode2.SrcOver

    private var compositionStrategy: CompositingStrategy = CompositingStrategy.Auto

    /**
     * Modulate the opacity of the content that this graphics layer represents
     */
    private var alpha: Float = 1f

    private var pivotOffset: Offset = Offset.Unspecified

    private var scaleX = 1f

    private var scaleY = 1f

    private var ambientShadowColor: Color2 = Color2.Transparent

    private var spotShadowColor: Color2 = Color2.Transparent

    override val matrix: Matrix get() = view.matrix

    /**
     * Stored on the view in pixels and reported per dpi: setting 8 at 420 dpi stores 3360, and
     * reading it back gives 8.
     */
    override fun getCameraDistance(): Float = view.cameraDistance / resources.displayMetrics.densityDpi

    override fun setCameraDistance(value: Float) {
        view.cameraDistance = value * resources.displayMetrics.densityDpi
    }

    override fun getRotationX(): Float = rotationX

    override fun setRotationX(value: Float) {
        rotationX = value
        view.rotationX = value
    }

    override fun getRotationY(): Float = rotationY

    override fun setRotationY(value: Float) {
        rotationY = value
        view.rotationY = value
    }

    override fun getRotationZ(): Float = rotationZ

    override fun setRotationZ(value: Float) {
        rotationZ = value
        view.rotation = value
    }

    override fun getAlpha(): Float = alpha

    override fun setAlpha(value: Float) {
        alpha = value
        view.alpha = value
    }

    override fun getScaleX(): Float = scaleX

    override fun setScaleX(value: Float) {
        scaleX = value
        view.scaleX = value
    }

    override fun getScaleY(): Float = scaleY

    override fun setScaleY(value: Float) {
        scaleY = value
        view.scaleY = value
    }

    override fun getTranslationX(): Float = translationX

    override fun setTranslationX(value: Float) {
        translationX = value
        view.translationX = value
    }

    override fun getTranslationY(): Float = translationY

    override fun setTranslationY(value: Float) {
        translationY = value
        view.translationY = value
    }

    override fun getShadowElevation(): Float = shadowElevation

    override fun setShadowElevation(value: Float) {
        shadowElevation = value
        view.elevation = value
    }

    override fun setPivotOffset(value: Offset) {
        pivotOffset = value
        // Unspecified means centred. API 28+ resets the pivot on the view. Older versions centre
        // it by hand, e.g. size 200x100 gives pivot (100, 50), and set pivotCentered so later size
        // changes recentre it.
        if (value.isUnspecified) {
            if (Build.VERSION.SDK_INT >= 28) {
                ViewVerificationHelper.resetPivot(view)
            } else {
                pivotCentered = true
                view.pivotX = size.width / 2.0f
                view.pivotY = size.height / 2.0f
            }
        } else {
            // An explicit pivot stops setPosition from recentring.
            pivotCentered = false
            view.pivotX = value.x
            view.pivotY = value.y
        }
    }

    override fun getAmbientShadowColor(): Color2 = ambientShadowColor

    override fun setAmbientShadowColor(value: Color2) {
        // Below API 28 the call is ignored, so the getter keeps returning the earlier color.
        if (Build.VERSION.SDK_INT >= 28) {
            ambientShadowColor = value
            ViewVerificationHelper.setAmbientShadowColor(view, value.toArgb())
        }
    }

    override fun getSpotShadowColor(): Color2 = spotShadowColor

    override fun setSpotShadowColor(value: Color2) {
        // As with the ambient color, nothing is stored below API 28.
        if (Build.VERSION.SDK_INT >= 28) {
            spotShadowColor = value
            ViewVerificationHelper.setSpotShadowColor(view, value.toArgb())
        }
    }

    override fun getBlendMode(): BlendMode2 = blendMode

    override fun getColorFilter(): ColorFilter2? = colorFilter

    override fun setClip(value: Boolean) {
        // Bounds clipping and outline clipping exclude each other. With an outline, setClip(true)
        // clips to the outline only; without one, it clips to the bounds, which draw applies
        // through updateOutline.
        clipToBounds = value && !hasOutline
        outlineDirty = true
        view.clipToOutline = value && hasOutline
    }

    /**
     * Determines if clipping is enabled, either to the bounds or to the outline
     */
    fun isClippingManually() = clipToBounds || view.clipToOutline

    override fun setVisible(visible: Boolean) {
        // Only draw reads this; a hidden layer still gets its clip updated but is not drawn.
        isVisible = visible
    }

    override var renderEffect: RenderEffect2?
        get() = _renderEffect
        set(value) {
            _renderEffect = value
            // Render effects need API 31; below that the value is only stored.
            if (Build.VERSION.SDK_INT >= 31) {
                RenderEffectVerificationHelper.setRenderEffect(
                    view,
                    value
                )
            }
        }

    override val compositingStrategy: CompositingStrategy get() = compositionStrategy

    override fun setCompositingStrategy(value: CompositingStrategy) {
        compositionStrategy = value
        // The strategy reaches the view at once through its layer type.
        updateLayerType()
    }

    override fun discardDisplayList() {
        // Removes the view without requesting layout; drawIntoCanvas re-adds it when the layer is
        // drawn into again.
        layerContainer.removeViewInLayout(view)
    }

    /**
     * Draws the layer view into the given canvas, or replays the recorded picture when the canvas
     * is not hardware accelerated.
     */
    override fun draw(canvas: Canvas2) {
        // Clip bounds are brought up to date even when the layer is hidden.
        updateOutline()
        if (!isVisible) return
        val softwareCanvas = canvas.nativeCanvas
        // A hardware canvas lets the container draw the view itself. A software canvas can only
        // replay the last recording, and gets nothing when no picture exists.
        if (softwareCanvas.isHardwareAccelerated) {
            layerContainer.drawChild(canvas, view, view.drawingTime)
        } else {
            picture?.let { picture -> softwareCanvas.drawPicture(picture) }
        }
    }

    /**
     * Hands the drawing block to the layer view and, when attached, forces a redraw and records
     * the block into the picture used for software rendering.
     */
    override fun drawIntoCanvas(
        density: Density,
        layoutDirection: LayoutDirection,
        layer: GraphicsLayer,
        block: DrawScope.() -> Unit
    ) {
        // The view may have been removed by discardDisplayList.
        if (view.parent == null) {
            layerContainer.addView(view)
        }
        view.setDrawParams(density, layoutDirection, layer, block)

        // Only an attached view is redrawn and recorded; otherwise the block is just stored on the
        // view.
        if (view.isAttachedToWindow) {
            // Toggle the visibility so that the view redraws its content
            view.visibility = View.INVISIBLE
            view.visibility = View.VISIBLE
            // Runs the view's draw pass into the placeholder canvas right after the visibility
            // toggle.
            discardContent()
            picture?.let {
                // Records onto a canvas of the layer's current size.
                val pictureCanvas = it.beginRecording(size.width, size.height)
                try {
                    recordingCanvasHolder?.let { canvasHolder ->
                        val previousCanvas = canvasHolder.androidCanvas.internalCanvas
                        // The recording holder's canvas points at the picture for the block and is
                        // restored afterwards, so the holder can be reused for the next recording.
                        canvasHolder.androidCanvas.internalCanvas = pictureCanvas
                        val canvas = canvasHolder.androidCanvas
                        drawScope?.let { scope ->
                            val pictureSize = size.toSize()
                            // The scope's density, direction, canvas and size are saved, replaced
                            // for the block, then put back, so later users of the scope see its
                            // earlier params.
                            val previousParams = scope.drawParams
                            val previousDensity = previousParams.density
                            val previousLayoutDirection = previousParams.layoutDirection
                            val previousDrawCanvas = previousParams.canvas
                            val previousSize = previousParams.size
                            scope.drawParams.apply {
                                this.density = density
                                this.layoutDirection = layoutDirection
                                this.canvas = canvas
                                this.size = pictureSize
                            }
                            // save/restore keeps any transform or clip the block leaves behind
                            // from reaching later drawing on this canvas.
                            canvas.save()
                            scope.block()
                            canvas.restore()
                            scope.drawParams.apply {
                                this.density = previousDensity
                                this.layoutDirection = previousLayoutDirection
                                this.canvas = previousDrawCanvas
                                this.size = previousSize
                            }
                        }
                        canvasHolder.androidCanvas.internalCanvas = previousCanvas
                    }
                } finally {
                    // endRecording runs even if the block throws, so the picture is not left
                    // recording.
                    it.endRecording()
                }
            }
        }
    }

    private fun discardContent() {
        try {
            // PlaceholderCanvas reports hardware acceleration, so the view treats it as a hardware
            // canvas when drawn into it.
            val tempCanvas = PlaceholderCanvas
            val previousCanvas = canvasHolder.androidCanvas.internalCanvas
            canvasHolder.androidCanvas.internalCanvas = tempCanvas
            layerContainer.drawChild(canvasHolder.androidCanvas, view, view.drawingTime)
            canvasHolder.androidCanvas.internalCanvas = previousCanvas
        } catch (throwable: Throwable) {
            // Failures while drawing into the placeholder canvas are ignored
        }
    }

    private fun updateOutline() {
        // Acts only after setClip, setOutline or a size change while clipping has marked the clip
        // dirty.
        if (outlineDirty) {
            view.setClipBounds(
                if (isClippingManually() && !hasOutline) {
                    // Bounds clip in the view's own coordinates: a 300x200 view is clipped to (0,
                    // 0, 300, 200).
                    clipRect.apply {
                        this.left = 0
                        this.top = 0
                        this.right = view.width
                        this.bottom = view.height
                    }
                } else {
                    // Cleared when outline clipping is in effect or no clipping is wanted.
                    null
                }
            )
        }
    }

    private fun requiresCompositingLayer(): Boolean {
        // Offscreen is forced whenever a blend mode other than SrcOver or a color filter is set,
        // whatever strategy was asked for.
        return compositingStrategy == CompositingStrategy.Offscreen || hasLayerProperties()
    }

    private fun hasLayerProperties(): Boolean {
        return getBlendMode() != BlendMode2.SrcOver || getColorFilter() != null
    }

    private fun updateLayerType() {
        if (requiresCompositingLayer()) {
            applyCompositingStrategy(CompositingStrategy.Offscreen)
        } else {
            applyCompositingStrategy(compositingStrategy)
        }
    }

    private fun applyCompositingStrategy(
        compositingStrategy: CompositingStrategy
    ) {
        var canUseCompositingLayer = true
        if (compositingStrategy == CompositingStrategy.Offscreen) {
            // Offscreen maps to a hardware layer with layerPaint; Auto uses no layer but leaves
            // compositing allowed.
            view.setLayerType(View.LAYER_TYPE_HARDWARE, layerPaint)
        } else if (compositingStrategy == CompositingStrategy.ModulateAlpha) {
            view.setLayerType(View.LAYER_TYPE_NONE, layerPaint)
            // ModulateAlpha also uses no layer and tells the view it may not use a compositing
            // layer.
            canUseCompositingLayer = false
        } else {
            view.setLayerType(View.LAYER_TYPE_NONE, layerPaint)
        }
        view.canUseCompositingLayer = canUseCompositingLayer
    }

    override fun setOutline(outline: Outline?, outlineSize: IntSize) {
        // The view reports whether it took the outline; that result decides the manual redraw
        // below.
        val isChanged = view.setOutline(outline)
        // If clipping was already on, switch to outline clipping and drop bounds clipping, marking
        // the clip dirty so draw clears the clip bounds.
        if (isClippingManually() && outline != null) {
            view.clipToOutline = true
            if (clipToBounds) {
                clipToBounds = false
                outlineDirty = true
            }
        }
        // Updated after the check above, so later setClip calls see whether an outline exists.
        hasOutline = outline != null

        // Redraw manually when the view did not take the outline
        if (!isChanged) {
            view.invalidate()
            discardContent()
        }
    }

    override fun setPosition(
        x: Int,
        y: Int,
        size: IntSize
    ) {
        // A new size needs a full layout, e.g. x=10, y=20 and size 100x50 lays out (10, 20, 110,
        // 70).
        if (this.size != size) {
            // Bounds clipping depends on the view size, so it is re-applied on the next draw.
            if (isClippingManually()) {
                outlineDirty = true
            }
            view.layout(
                x,
                y,
                size.width + x,
                size.height + y
            )
            this.size = size
            // Keeps an unspecified pivot centred on the new size.
            if (pivotCentered) {
                view.pivotX = size.width / 2.0f
                view.pivotY = size.height / 2.0f
            }
        } else {
            // Same size: the view is only shifted, e.g. left 10 and x 15 offsets it by 5.
            if (left != x) {
                view.offsetLeftAndRight(x - left)
            }
            if (top != y) {
                view.offsetTopAndBottom(y - top)
            }
        }
        // Stored in both branches so the next offset is measured from here.
        this.left = x
        this.top = y
    }

    companion object {
        /**
         * When this is false, the picture, recording scope and recording holder are null, and
         * software canvases draw nothing.
         */
        private val mayRenderInSoftware = !RenderingSupport.isHardwareOnly()

        // Canvas that reports itself as hardware accelerated so the view draws into it
        private val PlaceholderCanvas = object : Canvas() {
            // Lets discardContent's drawChild run the view's hardware drawing path.
            override fun isHardwareAccelerated(): Boolean = true
        }
    }
}
