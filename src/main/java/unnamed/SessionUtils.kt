/*
 * Requires a segment; if the parent also has one, details must be enabled.
 */
package unnamed

fun SnapshotNode.hasActiveSegment(): Boolean {
    return segment != null
            && (parentNode?.segment == null || details.isEnabled)
}
