package unnamed

/** Semantics key that carries the [SelectionHandleInfo] of a selection handle. */
internal val selectionHandleInfoKey = SemanticsPropertyKey<SelectionHandleInfo>("SelectionHandleInfo")

internal val handleWidth: Dp = Dp(25f)
internal val handleHeight: Dp = Dp(25f)

internal fun shiftUp(position: Offset): Offset {
    return Offset(position.x, position.y - 1f)
}

// Returns if the handle points to left side
internal fun isLeftSideDirection(
    direction: ResolvedTextDirection,
    areHandlesCrossed: Boolean
): Boolean {
    // True for Ltr with uncrossed handles or Rtl with crossed ones. For example, Rtl with crossed
    // handles gives true.
    val isLeftSide = (direction == ResolvedTextDirection.Ltr && !areHandlesCrossed) ||
        (direction == ResolvedTextDirection.Rtl && areHandlesCrossed)
    return isLeftSide
}

// Returns if the handle is suppose to be on the left of the anchor
internal fun isLeftHandle(
    isStartHandle: Boolean,
    direction: ResolvedTextDirection,
    handlesCrossed: Boolean
): Boolean {
    val isOnTheSameSide = isLeftSideDirection(direction, handlesCrossed)
    // The end handle sits opposite the start handle, so its result is negated.
    return if (isStartHandle) isOnTheSameSide else !isOnTheSameSide
}
