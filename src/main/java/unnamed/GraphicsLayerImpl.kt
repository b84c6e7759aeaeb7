/*
 * Wraps an Android RenderNode as a drawable graphics layer. Each property setter stores its value
 * in a backing field and also pushes it straight into the node, so getters read the stored field
 * rather than the node. Clipping and compositing are derived state: updateClipping combines
 * clipEnabled with hasOutline, and updateCompositingStrategy combines the requested strategy with
 * blend mode, color filter and render effect; each re-applies the result to the node whenever an
 * input changes. Content enters through record, which points the shared canvas holder at the
 * node's recording canvas, fills the reusable draw scope's parameters and runs the caller's block.
 * draw then replays that display list onto a target canvas. setPosition should run before record,
 * because record hands the draw scope the size stored by setPosition.
 */
package unnamed

import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.RenderNode
import android.os.Build

class GraphicsLayerImpl(
    private val ownerId: Long,
    private val canvasHolder: CanvasHolder = CanvasHolder(),
    private val drawScope: CanvasDrawScope = CanvasDrawScope()
) : GraphicsLayer2 {
    /**
     * Render node that records and draws the content of this layer
     */
    private val renderNode = RenderNodeFactory.create("graphicsLayer")
    /**
     * Float size last stored by setPosition; a record before any setPosition passes
     * Size2.initial() to the draw scope.
     */
    private var size = Size2.initial()

    /**
     * Outline clipping last pushed to renderNode; updateClipping compares against it and calls the
     * node only on a change.
     */
    private var clipToOutline = false
    private var needsRecording = true
    /**
     * Whether or not the render node is currently clipped to its bounds
     */
    private var clipToBoundsApplied = false
    /**
     * Flag to determine if the RenderNode is clipped or not
     */
    private var clipEnabled = false

    /**
     * Whether or not the RenderNode has an outline provided by [setOutline]
     */
    private var hasOutline = false
    /**
     * Paint passed to the compositing layer of [renderNode]
     */
    private var paint: Paint? = null

    /**
     * Created on the first getMatrix call and reused afterwards, so every call returns the same
     * Matrix instance, overwritten each time.
     */
    private var matrixCache: Matrix? = null

    /**
     * While unspecified, the node keeps its default pivot through resetPivot rather than an
     * explicit pivot point.
     */
    private var pivot = Offset.Companion.unspecified

    override var blendMode: Int = BlendMode2.Constants.normal()
        private set

    private var elevation = 0f
    private var rotationX = 0f
    private var rotationY = 0f
    private var rotationZ = 0f
    private var cameraDistance = 8f

    /**
     * The requested strategy, which the getter returns; the strategy actually applied to the node
     * can differ, because updateCompositingStrategy forces center when requiresCompositingLayer is
     * true.
     */
    private var compositingStrategy: Int = CompositingStrategy.Companion.start

    override var renderEffect: RenderEffect2? = null
        set(value) {
            field = value
            // Below API 31 the value is only stored, but it still counts in
            // requiresCompositingLayer because that check reads the field.
            if (Build.VERSION.SDK_INT >= 31) {
                RenderEffectApplier.applyRenderEffect(renderNode, value)
            }
        }

    override var colorFilter: ComposeColorFilter? = null
        private set

    override var alpha: Float = 1f
        set(value) {
            field = value
            renderNode.setAlpha(value)
        }

    override var scaleX: Float = 1f
        set(value) {
            field = value
            renderNode.setScaleX(value)
        }

    override var scaleY: Float = 1f
        set(value) {
            field = value
            renderNode.setScaleY(value)
        }

    override var translationX: Float = 0f
        set(value) {
            field = value
            renderNode.setTranslationX(value)
        }

    override var translationY: Float = 0f
        set(value) {
            field = value
            renderNode.setTranslationY(value)
        }

    override var ambientShadowColor: Long = Color2.Companion.black
        set(value) {
            field = value
            renderNode.apply {
                // The color is held as a packed Long and converted to an ARGB Int, which is what
                // the node takes.
                setAmbientShadowColor(value.toArgb())
            }
        }

    override var spotShadowColor: Long = Color2.Companion.black
        set(value) {
            field = value
            renderNode.apply {
                setSpotShadowColor(value.toArgb())
            }
        }

    init {
        // Starts the node unclipped, matching clipToBoundsApplied = false, so updateClipping's
        // change check begins from the node's real state.
        renderNode.setClipToBounds(false)
        // Applied directly: with a normal blend mode, no color filter and no render effect,
        // updateCompositingStrategy would pick the same start strategy.
        applyCompositingStrategy(renderNode, CompositingStrategy.Companion.start)
    }

    /**
     * Validate the clipping configuration of this RenderNode. While [clipEnabled] is set,
     * the RenderNode is clipped to its outline if [hasOutline], otherwise to its bounds.
     */
    private fun updateClipping() {
        // Bounds and outline clipping are never both on. With clipEnabled true and no outline,
        // this gives bounds=true and outline=false. After setOutline with a non-null outline it
        // gives bounds=false and outline=true. With clipEnabled false, both are off.
        val clipToBounds = clipEnabled && !hasOutline
        val clipToOutline = clipEnabled && hasOutline
        if (clipToBounds != clipToBoundsApplied) {
            clipToBoundsApplied = clipToBounds
            renderNode.setClipToBounds(clipToBounds)
        }
        // Only update the clipping configuration if the clipping changes
        if (clipToOutline != this.clipToOutline) {
            this.clipToOutline = clipToOutline
            renderNode.setClipToOutline(clipToOutline)
        }
    }

    /**
     * Applies the compositing layer and overlapping rendering flags of [strategy] to [node].
     */
    private fun applyCompositingStrategy(node: RenderNode, strategy: Int) {
        // center gives a compositing layer with paint and overlapping rendering. end gives no
        // layer and no overlapping rendering. Any other value, start included, gives no layer but
        // overlapping rendering.
        if (strategy == CompositingStrategy.Companion.center) {
            node.setUseCompositingLayer(true, paint)
            node.setHasOverlappingRendering(true)
        } else if (CompositingStrategy.equals(strategy, CompositingStrategy.Companion.end)) {
            node.setUseCompositingLayer(false, paint)
            node.setHasOverlappingRendering(false)
        } else {
            node.setUseCompositingLayer(false, paint)
            node.setHasOverlappingRendering(true)
        }
    }

    /**
     * Validates if the properties are configured such that they should use a compositing layer
     */
    private fun requiresCompositingLayer(): Boolean = CompositingStrategy.Companion.center == compositingStrategy ||
        hasBlendModeOrClip() || renderEffect != null

    /**
     * Indicates if the layer has a non-default blend mode or a color filter
     */
    private fun hasBlendModeOrClip(): Boolean =
        !BlendMode2.equals(blendMode, BlendMode2.Constants.normal()) || colorFilter != null

    /**
     * Validate current compositing strategy application
     * This will check if any properties are set that would require the usage of a compositing
     * layer.
     */
    private fun updateCompositingStrategy() {
        // Example: with strategy end and a non-normal blend mode, center is applied to the node,
        // while compositingStrategyValue still reads end.
        if (requiresCompositingLayer()) {
            applyCompositingStrategy(renderNode, CompositingStrategy.Companion.center)
        } else {
            applyCompositingStrategy(renderNode, compositingStrategy)
        }
    }

    override var clipEnabledValue: Boolean
        get() = clipEnabled
        set(value) {
            clipEnabled = value
            updateClipping()
        }

    override var pivotOffset: Long
        get() = pivot
        set(value) {
            pivot = value
            // An unspecified offset resets the pivot; any other offset sets X and Y separately
            // from its packed components.
            if (OffsetKt.isUnspecified(value)) {
                renderNode.resetPivot()
            } else {
                renderNode.setPivotX(Offset.x(pivot))
                renderNode.setPivotY(Offset.y(pivot))
            }
        }

    override var compositingStrategyValue: Int
        get() = compositingStrategy
        set(value) {
            compositingStrategy = value
            updateCompositingStrategy()
        }

    override var elevationValue: Float
        get() = elevation
        set(value) {
            elevation = value
            renderNode.setElevation(elevation)
        }

    override var cameraDistanceValue: Float
        get() = cameraDistance
        set(value) {
            cameraDistance = value
            renderNode.setCameraDistance(cameraDistance)
        }

    override var rotationXValue: Float
        get() = rotationX
        set(value) {
            rotationX = value
            renderNode.setRotationX(value)
        }

    override var rotationYValue: Float
        get() = rotationY
        set(value) {
            rotationY = value
            renderNode.setRotationY(value)
        }

    override var rotationZValue: Float
        get() = rotationZ
        set(value) {
            rotationZ = value
            renderNode.setRotationZ(value)
        }

    override fun getMatrix(): Matrix {
        val matrix = matrixCache ?: Matrix().also { matrixCache = it }
        // Fills the cached matrix with the node's current transform: translation, scale and
        // rotation about its pivot.
        renderNode.getMatrix(matrix)
        return matrix
    }

    override fun setClipToOutline(clip: Boolean) {
        needsRecording = clip
    }

    override fun setOutline(outline: Outline?, size: Long) {
        renderNode.setOutline(outline)
        // Any non-null outline counts, so clipping switches from bounds to outline as soon as one
        // is set while clipEnabled is true.
        hasOutline = outline != null
        updateClipping()
    }

    override fun setPosition(x: Int, y: Int, size: Long) {
        // The right and bottom edges are the origin plus the size. For example, x=10, y=20 and a
        // size of 100x50 give bounds (10, 20, 110, 70).
        renderNode.setPosition(x, y, x + IntSize.width(size), y + IntSize.height(size))
        this.size = IntSizeExt.toSize(size)
    }

    override val hasDisplayList: Boolean
        get() = renderNode.hasDisplayList()

    override fun draw(canvas: DrawCanvas) {
        // Replays whatever display list the node last recorded, so content appears only after a
        // record.
        canvas.nativeCanvas.drawRenderNode(renderNode)
    }

    override fun record(
        density: Density,
        layoutDirection: LayoutDirection,
        layer: GraphicsLayer,
        block: DrawScope.() -> Unit
    ) {
        // endRecording sits in finally so that the node leaves the recording state even if block
        // throws.
        val canvas = renderNode.beginRecording()
        try {
            val androidCanvas = canvasHolder.androidCanvas
            // The holder is shared, so its previous canvas is saved here and put back after the
            // block runs.
            val previousCanvas = androidCanvas.wrappedCanvas
            androidCanvas.wrappedCanvas = canvas

            val scope = drawScope
            val drawParams = scope.drawParams
            drawParams.density = density
            drawParams.layoutDirection = layoutDirection
            drawParams.graphicsLayer = layer
            // The size comes from the last setPosition, not from the recording canvas.
            drawParams.size = size
            drawParams.canvas = androidCanvas

            block.invoke(scope)

            canvasHolder.androidCanvas.wrappedCanvas = previousCanvas

        } finally {
            renderNode.endRecording()
        }
        // Clears needsRecording through setClipToOutline once a display list has been recorded.
        setClipToOutline(false)
    }

    override fun discard() {
        // Frees the recorded content; hasDisplayList then reports false until the next record.
        renderNode.discardDisplayList()
    }
}
