/*
 * Finds the character range whose segments fall inside a rectangle. It calls the layout's
 * getRangeForRect with a segment finder and a caller-supplied rule that compares each segment's
 * bounds with the rectangle.
 */
package unnamed

import android.graphics.RectF
import android.text.SegmentFinder

internal object RectRangeFinder {

    fun getRanges(
        layout: LayoutInfo,
        rectF: RectF,
        granularity: Int,
        inclusionStrategy: (RectF, RectF) -> Boolean
    ): IntArray? {

        // Granularity 1 builds a finder from the layout's start and end. Any other value loads a
        // provider first, then wraps a range built from start and length.
        val segmentFinder: SegmentFinder =
            if (granularity == 1) {
                SegmentFinderFactory.create(
                    TextRange(layout.start, layout.end)
                )
            } else {
                SegmentFinderProvider.ensureLoaded()
                SegmentFinderWrapper.wrap(
                    TextRangeFactory.create(
                        layout.start,
                        layout.length
                    )
                )
            }

        return layout.textLayout.getRangeForRect(
            rectF,
            segmentFinder,
            { characterBounds, selectionBounds ->
                inclusionStrategy.invoke(
                    characterBounds,
                    selectionBounds
                )
            }
        )
    }
}
