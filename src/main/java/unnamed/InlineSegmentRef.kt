package unnamed

// Holds either a segment or the closed marker
@JvmInline
internal value class InlineSegmentRef<S : SegmentBase<S>>(private val value: Any?) {

    val isClosedSegment: Boolean get() = value === closedMarker

    /**
     * Throws on the closed marker; any other value is cast to S unchecked.
     */
    fun unboxSegment(): S {
        if (value === closedMarker) {
            throw IllegalStateException("Does not contain segment")
        }
        return value as S
    }
}
