/*
 * Tracks the alignment line positions of a layout node. recalculate reads each placed child's
 * lines, moves them through the coordinator chain into the owner coordinator's space, and merges
 * repeated lines. It then adds the owner coordinator's own lines. The usage flags decide what
 * markDirty invalidates or relayouts, and it then repeats upward through the parent chain.
 * updateNearestOwner caches the nearest node whose flags show its lines are in use. Subclasses
 * supply the coordinate mapping and the per-coordinator line lookup.
 */
package unnamed

import kotlin.math.roundToInt

sealed class AlignmentLines(
    val owner: LayoutNode
) {
    var usedDuringParentLayout = false

    var usedDuringParentMeasurement = false

    var includeChildrenAlignmentLines = false

    var parentDataDirty = false

    private var nearestAlignmentOwner: LayoutNode? = null

    /**
     * `true` until [recalculate] has run since the last change.
     */
    var isDirty = true
        private set

    /**
     * The combined alignment lines of [owner]'s placed children and of [owner]'s coordinator.
     */
    val alignmentLinesMap: MutableMap<AlignmentLine, Int> = HashMap()

    /**
     * Maps [position] from this coordinator into the coordinate space of its wrapping coordinator.
     */
    protected abstract fun NodeCoordinator.calculatePosition(position: Offset): Offset

    protected abstract fun NodeCoordinator.getPositionFor(alignmentLine: AlignmentLine): Int

    /**
     * Returns the alignment lines provided by this coordinator.
     */
    protected abstract fun NodeCoordinator.getAlignmentLinesMapOf(): Map<AlignmentLine, Int>

    var hasMeasuredChildren = false

    /**
     * Despite its name, this returns true when any of this node's own usage flags is set.
     * updateNearestOwner uses it to decide whether a node counts as an alignment owner.
     */
    fun hasAnyDirtyChildren(): Boolean {
        return usedDuringParentMeasurement ||
                includeChildrenAlignmentLines ||
                usedDuringParentLayout ||
                parentDataDirty
    }

    fun hasAlignmentLines(): Boolean {
        updateNearestOwner()
        return nearestAlignmentOwner != null
    }

    /**
     * The recursion on the last line climbs through every ancestor. At the root, the early return
     * marks it dirty but invalidates nothing.
     */
    fun markDirty() {
        isDirty = true
        owner.parent ?: return

        // At most one parent call runs. Use during parent measurement takes precedence over
        // measured children or included child lines.
        if (usedDuringParentMeasurement) {
            owner.parent?.invalidateLayout()
        } else if (hasMeasuredChildren || includeChildrenAlignmentLines) {
            owner.parent?.requestLayout()
        }

        if (usedDuringParentLayout) {
            owner.invalidateLayout()
        }
        if (parentDataDirty) {
            owner.requestLayout()
        }
        owner.parent?.alignmentLines?.markDirty()
    }

    // Rebuilds alignmentLinesMap from the placed children and the owner's coordinator
    fun recalculate() {
        alignmentLinesMap.clear()
        owner.forEachChild { child ->
            if (!child.isPlaced) return@forEachChild
            // A dirty child is refreshed before its map is read, so stale positions are not
            // merged.
            if (child.alignmentLines.isDirty) child.updateAlignmentLines()

            child.alignmentLines.alignmentLinesMap.forEach { (line, position) ->
                recordAlignment(line, position, child.coordinator)
            }

            // Need to add all of the alignment lines from the outerCoordinator to our
            // NodeCoordinator, so we get coordinate offsets for every modifier.
            var outerCoordinator = child.coordinator.wrappedBy!!
            // Walks from the child's wrapping coordinator out to the owner's and records the lines
            // each intermediate coordinator declares. wrappedBy!! requires the chain to reach
            // owner.coordinator.
            while (outerCoordinator != owner.coordinator) {
                outerCoordinator.getAlignmentLinesMapOf().keys.forEach { line ->
                    recordAlignment(line, outerCoordinator!!.getPositionFor(line), outerCoordinator!!)
                }
                outerCoordinator = outerCoordinator.wrappedBy!!
            }
        }
        // The owner coordinator's lines go in last with putAll. They overwrite any merged child
        // value for the same line instead of merging with it.
        alignmentLinesMap.putAll(owner.coordinator.getAlignmentLinesMapOf())
        isDirty = false
    }

    /**
     * Moves a position outward one coordinator at a time with calculatePosition until it reaches
     * owner.coordinator. If an intermediate coordinator declares the same line, its own position
     * replaces the moved one. The do-while always takes at least one step, so initialCoordinator
     * must sit inside owner.coordinator. For example, a horizontal line at 10 under one wrapper
     * that maps (10,10) to (10,15) is recorded as 15.
     */
    private fun recordAlignment(
        alignmentLine: AlignmentLine,
        initialPosition: Int,
        initialCoordinator: NodeCoordinator
    ) {
        var coordinator = initialCoordinator
        var position = initialPosition.toFloat()
        // The scalar fills both axes so one Offset serves horizontal and vertical lines. Only the
        // matching axis is read at the end.
        var positionInContainer = Offset(position, position)
        do {
            positionInContainer = coordinator.calculatePosition(positionInContainer)
            coordinator = coordinator.wrappedBy!!
            if (coordinator != owner.coordinator &&
                coordinator.getAlignmentLinesMapOf().containsKey(alignmentLine)
            ) {
                position = coordinator.getPositionFor(alignmentLine).toFloat()
                positionInContainer = Offset(position, position)
            }
        } while (coordinator != owner.coordinator)
        // Horizontal lines read y and all others read x. roundToInt sends ties upward, so 12.5
        // becomes 13.
        val positionInContainerRounded = if (alignmentLine is HorizontalAlignmentLine) {
            positionInContainer.y.roundToInt()
        } else {
            positionInContainer.x.roundToInt()
        }
        // When several children report the same line, the line's merge combines the stored value
        // with the new one.
        alignmentLinesMap[alignmentLine] =
            if (alignmentLinesMap.containsKey(alignmentLine)) {
                alignmentLine.merge(
                    alignmentLinesMap.getValue(alignmentLine),
                    positionInContainerRounded
                )
            } else {
                positionInContainerRounded
            }
    }

    /**
     * Marks the lines dirty and clears all usage flags and the nearest owner.
     */
    fun reset() {
        isDirty = true
        usedDuringParentMeasurement = false
        includeChildrenAlignmentLines = false
        hasMeasuredChildren = false
        usedDuringParentLayout = false
        parentDataDirty = false
        nearestAlignmentOwner = null
    }

    // Finds the nearest node, this owner or an ancestor's, whose alignment lines are in use
    fun updateNearestOwner() {
        val nearestOwner = when {
            hasAnyDirtyChildren() -> owner
            // A root node with no usage flags keeps its previous cached owner.
            owner.parent == null -> return
            // If the parent's cached owner is still in use, this node shares it.
            owner.parent?.alignmentLines?.nearestAlignmentOwner?.alignmentLines?.hasAnyDirtyChildren() == true -> {
                owner.parent?.alignmentLines?.nearestAlignmentOwner
            }
            // If nothing is cached, or the cached owner is still in use, the cached value stays.
            nearestAlignmentOwner == null || nearestAlignmentOwner?.alignmentLines
                ?.hasAnyDirtyChildren() == true -> return
            else -> {
                // Otherwise the owner has stopped using its lines. The search restarts from its
                // parent, which may climb further up the tree.
                nearestAlignmentOwner?.parent?.alignmentLines?.updateNearestOwner()
                nearestAlignmentOwner?.parent?.alignmentLines?.nearestAlignmentOwner
            }
        }
        nearestAlignmentOwner = nearestOwner
    }
}
