/*
 * Callback given the segment and its index when the segment changes.
 */
package unnamed

interface SegmentCallback {
    fun onSegmentChanged(segment: SegmentBase<*>, index: Int)
}
