package unnamed

/**
 * Gets the nearest text boundary forward of [offset].
 * Falls back to [offset] itself when no boundary is found (-1).
 */
internal fun BoundaryFinder.nearestBoundaryForward(offset: Int): Int {
    // The type at offset chooses between the alternate finder and the regular one.
    val selectionBoundaryForward = if (usesAlternateForward(typeAt(offset))) {
        alternateBoundaryForward(offset)
    } else {
        boundaryForward(offset)
    }
    return if (selectionBoundaryForward != -1) {
        selectionBoundaryForward
    } else {
        offset
    }
}

/**
 * Gets the nearest text boundary backward of [offset].
 * Falls back to [offset] itself when no boundary is found (-1).
 */
internal fun BoundaryFinder.nearestBoundaryBackward(offset: Int): Int {
    // Moving backward uses the type before offset rather than at it.
    val selectionBoundaryBackward = if (usesAlternateBackward(typeBefore(offset))) {
        alternateBoundaryBackward(offset)
    } else {
        boundaryBackward(offset)
    }
    return if (selectionBoundaryBackward != -1) {
        selectionBoundaryBackward
    } else {
        offset
    }
}
