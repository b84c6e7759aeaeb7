/*
 * Derives width limits and a line cap for text layout from the incoming constraints, the soft-wrap
 * flag and the overflow mode.
 */
package unnamed

object TextLayoutConstraints {
    
    fun constraintsForWidth(
        constraints: Constraints,
        softWrap: Boolean,
        overflow: Overflow,
        maxIntrinsicWidth: Float,
    ): Constraints {
        val maxWidth = maxWidthFor(constraints, softWrap, overflow, maxIntrinsicWidth)
        return Constraints.fitPrioritizingHeight(
            minWidth = 0,
            maxWidth = maxWidth,
            minHeight = 0,
            maxHeight = constraints.maxHeight,
        )
    }

    /**
     * Without soft wrap, clipping forces one line; otherwise the requested count is kept, raised
     * to at least one.
     */
    fun maxLinesFor(softWrap: Boolean, overflow: Overflow, maxLinesIn: Int): Int =
        if (!softWrap && overflow.matches(Overflow.clip())) 1 else maxLinesIn.coerceAtLeast(1)

    fun maxWidthFor(constraints: Constraints, softWrap: Boolean, overflow: Overflow, maxIntrinsicWidth: Float): Int {
        // The constraint's width caps the text only if the text wraps or clips and the width is
        // bounded; otherwise the measured width can grow freely.
        val maxWidth = if ((softWrap || overflow.matches(Overflow.clip())) && constraints.hasBoundedWidth) {
            constraints.maxWidth
        } else Int.MAX_VALUE
        // With min 0, max 200 and intrinsic 350, the result is 200; when min equals the cap,
        // measuring is skipped.
        return if (constraints.minWidth == maxWidth) maxWidth else maxIntrinsicWidth.toIntPx().coerceIn(constraints.minWidth, maxWidth)
    }
}
