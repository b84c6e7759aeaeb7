package unnamed

/**
 * Defines the sizes of the tracks (rows or columns) of a grid.
 */
interface GridTrackSizing {
    /**
     * Provides the size of each track.
     *
     * @param availableSize the space available.
     * @param spacing spacing between tracks.
     * @return An array of track sizes
     */
    fun Density.computeTrackSizes(availableSize: Int, spacing: Int): IntArray

    /**
     * A grid sizing with a fixed number of tracks, sharing the available size between them.
     */
    class FixedCountTrackSizing(private val count: Int) : GridTrackSizing {
        init {
            // A count of zero or less is rejected, since the space cannot be shared among no
            // tracks.
            require(count > 0) { "grid with no rows/columns" }
        }

        override fun Density.computeTrackSizes(availableSize: Int, spacing: Int): IntArray =
            splitEvenly(availableSize, count, spacing)

        /**
         * Two sizings are equal exactly when their counts match; hashCode depends only on count to
         * stay consistent.
         */
        override fun equals(other: Any?): Boolean =
            other is FixedCountTrackSizing && count == other.count

        override fun hashCode(): Int = -count
    }
}
