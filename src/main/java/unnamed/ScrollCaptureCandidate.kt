package unnamed

/**
 * Scroll capture candidate: a [node] with its [depth], its viewport bounds in the window
 * and its [coordinates].
 */
internal class ScrollCaptureCandidate(
    val node: Modifier.Node,
    val depth: Int,
    val viewportBoundsInWindow: IntRect,
    val coordinates: LayoutCoordinates
) {
    /**
     * This is a plain class, so equality is by identity, not by these fields.
     */
    override fun toString(): String =
        "ScrollCaptureCandidate(node=$node, depth=$depth, " +
            "viewportBoundsInWindow=$viewportBoundsInWindow, coordinates=$coordinates)"
}
