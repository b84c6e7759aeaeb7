/*
 * Coordinator for a node's own content: it hit-tests, draws and measures the node's children,
 * takes sizes from the node's measure policy, and answers intrinsics through the node's layout
 * helpers. For look-ahead work it uses an inner ModifierCoordinator as its wrapped coordinator.
 * That coordinator is created in init when the node has parent data, or later by ensureWrapped.
 * Look-ahead measuring requires it to exist. Layer-block changes mark alignment lines and layout
 * as pending unless the coordinator is detached.
 */
package unnamed

internal class InnerCoordinator(layoutNode: SnapshotNode) : NodeCoordinator(layoutNode) {
    /**
     * Created once per coordinator and returned by tailNode; init attaches it to this coordinator.
     */
    private val sharedState: TailNode = TailNode()
    /**
     * Null unless parent data existed at construction or ensureWrapped or setWrapped later
     * assigned one; alignment lookup and look-ahead measure read it.
     */
    private var wrappedCoordinator: WrappedCoordinator?

    override val tailNode: TailNode
        get() = sharedState

    override fun getWrapped(): WrappedCoordinator? = wrappedCoordinator

    init {
        // sharedState is initialized before this block runs, so tailNode already returns a live
        // node here.
        tailNode.attach(this)
        wrappedCoordinator =
            if (layoutNode.parentData != null) ModifierCoordinator() else null
    }

    protected fun setWrapped(wrapped: WrappedCoordinator?) {
        wrappedCoordinator = wrapped
    }

    override fun hitTest(
        hitTestSource: NodeCoordinator.HitTestSource,
        pointerPosition: Long,
        hitTestResult: HitTestResult,
        isTouchEvent: Boolean,
        isInLayer: Boolean
    ) {
        var isInLayerLocal = isInLayer
        // The source decides first whether this node takes part at all; a false answer skips every
        // child.
        var childHitTest = hitTestSource.shouldHitTest(layoutNode)
        if (childHitTest) {
            // A non-touch pointer outside the bounds never reaches children.
            if (!isPointerInBounds(pointerPosition)) {
                if (isTouchEvent) {
                    // A touch outside the bounds still counts when its distance to the edge is finite
                    val distance = distanceToEdge(pointerPosition, measuredSize)
                    childHitTest = !distance.isInfinite() && !distance.isNaN()
                    if (childHitTest) {
                        // Children reached only through this extended touch area are tested as not
                        // in a layer.
                        isInLayerLocal = false
                    }
                } else {
                    childHitTest = false
                }
            }
        }

        if (childHitTest) {
            // Saved so that depth changes made while testing children are undone at the end.
            val previousDepth = hitTestResult.depth
            val children = layoutNode.zSortedChildren
            // Walks from the end of the z-sorted list toward the start, so the last child is
            // tested first.
            var index = children.size - 1
            if (index >= 0) {
                val elements = children.content
                do {
                    val child = elements[index] as SnapshotNode
                    if (child.isAttached()) {
                        hitTestSource.hitTest(
                            child,
                            pointerPosition,
                            hitTestResult,
                            isTouchEvent,
                            isInLayerLocal
                        )
                        // A real hit stops the walk; a hit only inside a minimum touch target is
                        // cleared so earlier-indexed children still get a chance.
                        if (hitTestResult.hasHit()) {
                            if (hitTestResult.isHitInMinimumTouchTarget()) {
                                hitTestResult.clearHits()
                            } else {
                                break
                            }
                        }
                    }
                    index--
                } while (index >= 0)
            }
            hitTestResult.depth = previousDepth
        }
    }

    private fun invalidateLayer() {
        // A detached coordinator skips invalidation entirely.
        if (!isDetached()) {
            invalidateAlignmentLines()
            layoutNode.layoutDelegate.markLayoutPending()
        }
    }

    override fun onLayerBlockChanged(position: Long, zIndex: Float, layer: GraphicsLayer) {
        super.onLayerBlockChanged(position, zIndex, layer)
        invalidateLayer()
    }

    override fun onLayerBlockChangedCallback(
        position: Long,
        zIndex: Float,
        layerBlock: ((androidx.compose.ui.graphics.c) -> Unit)?
    ) {
        super.onLayerBlockChangedCallback(position, zIndex, layerBlock)
        invalidateLayer()
    }

    override fun calculateAlignmentLine(alignmentLine: AlignmentLine): Int {
        // With a wrapped coordinator the answer comes from it; otherwise the measured lines are
        // used, with Int.MIN_VALUE when the line is absent.
        val wrapped = getWrapped()
        return if (wrapped != null) {
            wrapped.calculateAlignmentLine(alignmentLine)
        } else {
            measureResult.alignmentLines[alignmentLine] ?: Int.MIN_VALUE
        }
    }

    override fun draw(canvas: DrawCanvas, graphicsLayer: GraphicsLayer?) {
        // The owner's layout-bounds flag decides whether a border is drawn after all children.
        val owner = requireOwner(layoutNode)
        val zSortedChildren = layoutNode.zSortedChildren
        val size = zSortedChildren.size
        if (size > 0) {
            val elements = zSortedChildren.content
            // Draws from index 0 upward, the reverse of the hit-test order; detached children are
            // skipped.
            var index = 0
            do {
                val child = elements[index] as SnapshotNode
                if (child.isAttached()) {
                    child.draw(canvas, graphicsLayer)
                }
                index++
            } while (index < size)
        }

        if (owner.getShowLayoutBounds()) {
            drawBorder(canvas, boundsPaint)
        }
    }

    override fun measure(constraints: Long): Placeable {
        var measureConstraints = constraints
        // In look-ahead the passed constraints are ignored in favour of the wrapped coordinator's,
        // which must then exist.
        if (isLookingAhead) {
            val wrapped = getWrapped()!!
            measureConstraints = wrapped.lookaheadConstraints
        }

        setMeasurementConstraints(measureConstraints)
        // reset measuredByParent for children before measuring
        val children = layoutNode.children
        val size = children.size
        if (size > 0) {
            val elements = children.content
            var index = 0
            do {
                (elements[index] as SnapshotNode).layoutDelegate.measuredByParent =
                    SnapshotNode.UsageByParent.NotUsed
                index++
            } while (index < size)
        }

        // The measure policy's result becomes this coordinator's size, then the layout is updated
        // and this coordinator is returned as the Placeable.
        setMeasuredSize(
            layoutNode.measurePolicy.measure(
                this,
                layoutNode.childMeasurables,
                measureConstraints
            )
        )
        updateMeasuredLayout()
        return this
    }

    override fun ensureWrapped() {
        if (getWrapped() == null) {
            // Only creates a wrapper when none exists, so repeated calls keep the first one.
            setWrapped(ModifierCoordinator())
        }
    }

    /**
     * These intrinsics use the node's layout helpers, while ModifierCoordinator uses the modifier
     * variants.
     */
    override fun minIntrinsicHeight(width: Int): Int {
        return layoutNode.minIntrinsicHeightForLayout(width)
    }

    override fun minIntrinsicWidth(height: Int): Int {
        return layoutNode.minIntrinsicWidthForLayout(height)
    }

    override fun maxIntrinsicWidth(height: Int): Int {
        return layoutNode.maxIntrinsicWidthForLayout(height)
    }

    override fun maxIntrinsicHeight(width: Int): Int {
        return layoutNode.maxIntrinsicHeightForLayout(width)
    }

    /**
     * Look-ahead counterpart: it measures childrenFromModifier and stores results through the
     * delegate setters instead of the measured size.
     */
    private inner class ModifierCoordinator : WrappedCoordinator(this@InnerCoordinator) {
        override fun minIntrinsicHeight(width: Int): Int {
            return layoutNode.minIntrinsicHeightForModifier(width)
        }

        override fun minIntrinsicWidth(height: Int): Int {
            return layoutNode.minIntrinsicWidthForModifier(height)
        }

        override fun maxIntrinsicWidth(height: Int): Int {
            return layoutNode.maxIntrinsicWidthForModifier(height)
        }

        override fun calculateAlignmentLine(alignmentLine: AlignmentLine): Int {
            // Reads the look-ahead result and also records it in alignmentLinesMap, including the
            // Int.MIN_VALUE fallback.
            val result = lookaheadMeasureResult.alignmentLines[alignmentLine] ?: Int.MIN_VALUE
            alignmentLinesMap()[alignmentLine] = result
            return result
        }

        override fun layoutChildren() {
            // Requires the node to have a look-ahead delegate; it only marks layout pending rather
            // than placing children.
            val delegate = layoutNode.lookaheadLayoutDelegate!!
            delegate.markLookaheadLayoutPending()
        }

        override fun measure(constraints: Long): Placeable {
            // Resets each child's look-ahead usage to NotUsed before measuring, so only the
            // policy's own calls set it again.
            setDelegateConstraints(constraints)
            val children = layoutNode.children
            val size = children.size
            if (size > 0) {
                val elements = children.content
                var index = 0
                do {
                    val delegate = (elements[index] as SnapshotNode).lookaheadLayoutDelegate!!
                    delegate.lookaheadMeasuredByParent = SnapshotNode.UsageByParent.NotUsed
                    index++
                } while (index < size)
            }
            setDelegateMeasureResult(
                layoutNode.measurePolicy.measure(
                    this,
                    layoutNode.childrenFromModifier,
                    constraints
                )
            )
            return this
        }

        override fun maxIntrinsicHeight(width: Int): Int {
            return layoutNode.maxIntrinsicHeightForModifier(width)
        }
    }

    companion object {
        /**
         * Shared by every instance through the companion and configured once, then used for
         * layout-bound borders.
         */
        private val boundsPaint = createPaintWrapper().apply {
            setColor(Color.Black)
            setStrokeMiterLimit(1F)
            setFilterQuality(FilterQuality.DefaultFilterQuality)
        }
    }
}
