/*
 * Maps a rectangle over laid-out text to the range of text segments it covers, working line by
 * line and bidi run by run. getRangeInRect picks an OffsetMapping by granularity and finds the
 * lines the rectangle touches. It then asks findSegmentInLine for the first match scanning down
 * and the last match scanning up. findSegmentInLine reads per-character bounds for a line and
 * hands each run to findFirstSegment or findLastSegment. These binary-search the rectangle's edge
 * and then step segment by segment until inclusionStrategy accepts one. Each helper returns -1 for
 * no match, and any miss makes the whole result null.
 */
package unnamed

import android.graphics.RectF
import android.text.Layout

/**
 * Bounds hold two floats per character, counted from lineStart, with the left bound at the even
 * slot and the right bound at the odd slot. For example, index 7 with lineStart 5 reads slots 4
 * and 5.
 */
private fun getLeftBound(index: Int, lineStart: Int, horizontalBounds: FloatArray): Float {
    val indexInArray = index - lineStart
    return horizontalBounds[indexInArray * 2]
}

private fun getRightBound(index: Int, lineStart: Int, horizontalBounds: FloatArray): Float {
    val indexInArray = index - lineStart
    return horizontalBounds[indexInArray * 2 + 1]
}

/**
 * Touching edges count as overlap, so a run ending exactly at rect.left still qualifies.
 */
private fun RectF.overlapsHorizontally(left: Float, right: Float): Boolean =
    right >= this.left && left <= this.right

/**
 * Returns the exclusive end offset of the last segment in this run that inclusionStrategy accepts
 * for rect, or -1 when none is accepted.
 */
private fun BidiLineHelper.BidiRun.findLastSegment(
    rect: RectF,
    lineStart: Int,
    lineTop: Int,
    lineBottom: Int,
    runLeft: Float,
    runRight: Float,
    horizontalBounds: FloatArray,
    segmentFinder: OffsetMapping,
    inclusionStrategy: (RectF, RectF) -> Boolean,
): Int {
    if (!rect.overlapsHorizontally(runLeft, runRight)) return -1

    // If rect reaches past the run's trailing edge, the search begins at the run's last character.
    // Otherwise a binary search over left bounds finds the character under that edge. For an LTR
    // run 0..4 with left bounds 0, 10, 20, 30 and rect.right 25: mid 2 (20) sets left=2, then mid
    // 3 (30) sets right=3, giving 2.
    var lastSegmentIndex = if ((!rtl && rect.right >= runRight) || (rtl && rect.left <= runLeft)) {
        end - 1
    } else {
        var left = start
        var right = end
        while (right - left > 1) {
            val mid = (left + right) / 2
            val pos = getLeftBound(mid, lineStart, horizontalBounds)

            if ((!rtl && pos > rect.right) || (rtl && pos < rect.left)) {
                right = mid
            } else {
                left = mid
            }
        }
        if (rtl) right else left
    }

    // If the clampOffset of the found segment is at or before start, the segment lies wholly
    // before this run.
    val segment = segmentFinder.mapOffsetBackward(lastSegmentIndex + 1)

    if (segment == -1) {
        return -1
    }

    val segmentEnd = segmentFinder.clampOffset(segment)

    if (segmentEnd <= start) {
        return -1
    }

    // The segment is clipped to the run, so bounds are read only for characters inside it.
    var segmentStart = segment.coerceAtLeast(start)
    lastSegmentIndex = segmentEnd.coerceAtMost(end)

    // The candidate rectangle spans the full line height; only its left and right change per
    // segment.
    val segmentRect = RectF(0f, lineTop.toFloat(), 0f, lineBottom.toFloat())

    while (true) {
        // In RTL runs the visually left edge belongs to the segment's last character, so the roles
        // of the two bounds swap.
        segmentRect.left =
            if (rtl) getLeftBound(lastSegmentIndex - 1, lineStart, horizontalBounds)
            else getLeftBound(segmentStart, lineStart, horizontalBounds)
        segmentRect.right =
            if (rtl) getRightBound(segmentStart, lineStart, horizontalBounds)
            else getRightBound(lastSegmentIndex - 1, lineStart, horizontalBounds)

        if (inclusionStrategy(
                segmentRect,
                rect
            )
        ) { // here we test if user's interaction rect includes the current segment
            return lastSegmentIndex
        }

        // The search steps back one segment, and reaching the run start ends it.
        lastSegmentIndex = segmentFinder.validateOffset(lastSegmentIndex)
        if (lastSegmentIndex == -1 || lastSegmentIndex <= start) {
            return -1
        }
        segmentStart = segmentFinder.mapOffsetBackward(lastSegmentIndex).coerceAtLeast(start)
    }
}

/**
 * Returns the start and end offsets of the segments inside rect that inclusionStrategy matches, or
 * null when either end has no match.
 */
fun LayoutInfo.getRangeInRect(
    layout: Layout,
    layoutHelper: BidiLineHelper,
    rect: RectF,
    granularity: Int,
    inclusionStrategy: (RectF, RectF) -> Boolean,
): IntArray? {
    val segmentFinder: OffsetMapping =
        if (granularity == 1) {
            TextRange(text, wordIterator)
        } else {
            SegmentFinderFactory.create(text, textPaint)
        }

    // A top edge that falls below a line's bottom moves the search to the next line. Past the last
    // line nothing can match.
    var currentLine = layout.getLineForVertical(rect.top.toInt())

    if (rect.top > getLineBottom(currentLine)) {
        currentLine++
        if (currentLine >= lineCount) return null
    }

    var lastLine = layout.getLineForVertical(rect.bottom.toInt())

    // A rectangle that lies entirely above the first line matches nothing.
    if (lastLine == 0 && rect.bottom < getLineTop(0)) {
        return null
    }

    var firstGlyph = findSegmentInLine(
        layout, layoutHelper, currentLine, rect, segmentFinder, inclusionStrategy, true
    )

    // Scans downward for the first line with a match; currentLine stops at that line and then
    // limits the upward scan.
    while (firstGlyph == -1 && currentLine < lastLine) {
        firstGlyph = findSegmentInLine(
            layout, layoutHelper, ++currentLine, rect, segmentFinder, inclusionStrategy, true
        )
    }

    if (firstGlyph == -1) return null

    var lastGlyph = findSegmentInLine(
        layout, layoutHelper, lastLine, rect, segmentFinder, inclusionStrategy, false
    )

    // Scans upward from the bottom line, but never past the line where the first match was found.
    while (lastGlyph == -1 && currentLine < lastLine) {
        lastGlyph = findSegmentInLine(
            layout, layoutHelper, --lastLine, rect, segmentFinder, inclusionStrategy, false
        )
    }

    if (lastGlyph == -1) return null

    // firstGlyph is a segment start and lastGlyph an exclusive end, so each is shifted one step
    // inward before it is mapped.
    return intArrayOf(segmentFinder.mapOffsetBackward(firstGlyph + 1), segmentFinder.clampOffset(lastGlyph - 1))
}

/**
 * Mirrors findLastSegment: returns the start offset of the first accepted segment in this run, or
 * -1.
 */
private fun BidiLineHelper.BidiRun.findFirstSegment(
    rect: RectF,
    lineStart: Int,
    lineTop: Int,
    lineBottom: Int,
    runLeft: Float,
    runRight: Float,
    horizontalBounds: FloatArray,
    segmentFinder: OffsetMapping,
    inclusionStrategy: (RectF, RectF) -> Boolean,
): Int {
    if (!rect.overlapsHorizontally(runLeft, runRight)) return -1

    // If rect reaches past the run's leading edge, the search begins at the run start. Otherwise
    // the binary search finds the character under rect's leading edge.
    var firstSegmentIndex = if ((!rtl && rect.left <= runLeft) || (rtl && rect.right >= runRight)) {
        start
    } else {
        var left = start
        var right = end
        while (right - left > 1) {
            val mid = (left + right) / 2
            val glyphPos = getLeftBound(mid, lineStart, horizontalBounds)

            if ((!rtl && glyphPos > rect.left) || (rtl && glyphPos < rect.right)) {
                right = mid
            } else {
                left = mid
            }
        }
        if (rtl) right else left
    }

    val segment = segmentFinder.clampOffset(firstSegmentIndex)

    if (segment == -1) {
        return -1
    }

    val segmentStart = segmentFinder.mapOffsetBackward(segment)
    // A segment that starts at or after the run end lies outside this run.
    if (segmentStart >= end) return -1

    var segmentStartResolved = segmentStart.coerceAtLeast(start)
    firstSegmentIndex = segment.coerceAtMost(end)

    val segmentRect = RectF(0f, lineTop.toFloat(), 0f, lineBottom.toFloat())

    while (true) {
        segmentRect.left =
            if (rtl) getLeftBound(firstSegmentIndex - 1, lineStart, horizontalBounds)
            else getLeftBound(segmentStartResolved, lineStart, horizontalBounds)
        // The pre-decrement turns the exclusive end into the index of the last character.
        // firstSegmentIndex is recomputed at the bottom of the loop before it is read again.
        segmentRect.right =
            if (rtl) getRightBound(segmentStartResolved, lineStart, horizontalBounds)
            else getRightBound(--firstSegmentIndex, lineStart, horizontalBounds)

        if (inclusionStrategy(
                segmentRect,
                rect
            )
        ) { // here we test if user's interaction rect includes the current segment
            return segmentStartResolved
        }

        // The search advances to the next segment, and running past the run end means no segment
        // qualifies.
        segmentStartResolved = segmentFinder.mapOffsetForward(segmentStartResolved)
        if (segmentStartResolved == -1 || segmentStartResolved >= end) {
            return -1
        }

        firstSegmentIndex = segmentFinder.clampOffset(segmentStartResolved).coerceAtMost(end)
    }
}

/**
 * Returns the first (when getStart is true) or last accepted segment offset on one line, or -1. An
 * empty line has no characters to test.
 */
private fun LayoutInfo.findSegmentInLine(
    layout: Layout,
    layoutHelper: BidiLineHelper,
    lineIndex: Int,
    rect: RectF,
    segmentFinder: OffsetMapping,
    inclusionStrategy: (RectF, RectF) -> Boolean,
    getStart: Boolean,
): Int {
    val lineTop = layout.getLineTop(lineIndex)
    val lineBottom = layout.getLineBottom(lineIndex)
    val lineStart = layout.getLineStart(lineIndex)
    val lineEnd = layout.getLineEnd(lineIndex)

    if (lineStart == lineEnd) return -1

    // The array holds two slots per character, matching how getLeftBound and getRightBound index
    // it.
    val horizontalBounds = FloatArray((lineEnd - lineStart) * 2)
    fillLineHorizontalBounds(lineIndex, horizontalBounds)

    val runs = layoutHelper.getLineRuns(lineIndex)

    // Runs are tried front to back for the start and back to front for the end, and the first run
    // with a match wins.
    for (runIndex in if (getStart) runs.indices else runs.lastIndex downTo 0) {
        val run = runs[runIndex]

        // These are the visual run edges: for RTL the left edge comes from the last character and
        // the right edge from the first.
        val runLeft =
            if (run.rtl) getLeftBound(run.end - 1, lineStart, horizontalBounds)
            else getLeftBound(run.start, lineStart, horizontalBounds)
        val runRight =
            if (run.rtl) getRightBound(run.start, lineStart, horizontalBounds)
            else getRightBound(run.end - 1, lineStart, horizontalBounds)

        val segmentIndex = if (getStart)
            run.findFirstSegment(
                rect,
                lineStart,
                lineTop,
                lineBottom,
                runLeft,
                runRight,
                horizontalBounds,
                segmentFinder,
                inclusionStrategy
            )
        else
            run.findLastSegment(
                rect,
                lineStart,
                lineTop,
                lineBottom,
                runLeft,
                runRight,
                horizontalBounds,
                segmentFinder,
                inclusionStrategy
            )

        if (segmentIndex >= 0) {
            return segmentIndex
        }
    }
    return -1
}
