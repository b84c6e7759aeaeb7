package unnamed

import android.text.Layout
import android.text.TextUtils
import java.text.Bidi

/**
 * Utility class for handling BiDi text layout operations.
 * Provides functionality for caret placement and manages BiDi processing for text runs.
 */
class BidiLineHelper(private val layout: Layout) {

    /**
     * Compared by value; start and end are absolute text offsets, end exclusive.
     */
    class BidiRun(val start: Int, val end: Int, val isRtl: Boolean) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BidiRun) return false
            if (start != other.start) return false
            if (end != other.end) return false
            if (isRtl != other.isRtl) return false
            return true
        }

        override fun hashCode(): Int {
            var result = start.hashCode()
            result = 31 * result + end.hashCode()
            result = 31 * result + isRtl.hashCode()
            return result
        }

        override fun toString(): String {
            return "BidiRun(start=$start, end=$end, isRtl=$isRtl)"
        }
    }

    /**
     * Reusable buffer for the characters of a paragraph.
     */
    private var reusableChars: CharArray? = null

    /**
     * End offsets of the paragraphs of [layout.text]. A paragraph ends right after a '\n'
     * character or at the end of the text, so the list is strictly ascending and its last
     * element is always `layout.text.length`.
     */
    private val paragraphEnds = mutableListOf<Int>().apply {
        // Example: "ab\ncd" gives [3, 5], "ab\n" gives [3] and empty text gives [0].
        var start = 0

        do {
            start = layout.text.indexOf('\n', start)
            if (start < 0) {
                start = layout.text.length
            } else {
                start += 1 // Start the next paragraph after newline character
            }
            add(start)
        } while (start < layout.text.length)
    }

    /**
     * The [Bidi] objects constructed for each element in [paragraphEnds].
     */
    private val paragraphBidis = MutableList<Bidi?>(paragraphEnds.size) { null }

    /**
     * Whether the [Bidi] object for the same position in [paragraphEnds] has been resolved.
     * Each object is created lazily, as soon as its value is requested.
     */
    private val paragraphResolved = BooleanArray(paragraphEnds.size)

    /**
     * Number of paragraphs.
     */
    private val paragraphCount = paragraphEnds.size

    /**
     * Helper function to get the horizontal offset for a character position, handling bounds checking.
     *
     * @param offset The character position to measure
     * @param primary Whether to use primary or secondary horizontal position
     * @return The horizontal position in pixels
     */
    private fun getHorizontalOffset(offset: Int, primary: Boolean): Float {
        val line = layout.getLineForOffset(offset)
        // Keeps the offset within the end offset of its own line.
        val safeOffset = offset.coerceAtMost(layout.getLineEnd(line))
        return if (primary) {
            layout.getPrimaryHorizontal(safeOffset)
        } else {
            layout.getSecondaryHorizontal(safeOffset)
        }
    }

    /**
     * Helper function to find the visible end of a line excluding trailing whitespace.
     */
    private fun trimTrailingWhitespace(lineEnd: Int, lineStart: Int): Int {
        var end = lineEnd
        // Stops at lineStart, so a line of only whitespace yields lineStart.
        while (end > lineStart && isWhitespace(layout.text[end - 1])) {
            end -= 1
        }
        return end
    }

    /**
     * Returns the horizontal caret position for [offset].
     *
     * When [upstream] is false, or [offset] is neither the start nor the end of its line, the
     * layout's primary or secondary horizontal is used. At line boundaries the caret is placed
     * according to the paragraph direction and the visually ordered Bidi runs of the line.
     *
     * @param offset The offset to calculate the cursor position.
     * @param usePrimaryDirection Whether the caret follows the primary direction.
     * @param upstream Whether an offset on a boundary belongs to the preceding line and paragraph.
     */
    fun getCursorHorizontal(offset: Int, usePrimaryDirection: Boolean, upstream: Boolean): Float {
        // Downstream offsets need no boundary handling and use the layout directly.
        if (!upstream) {
            return getHorizontalOffset(offset, usePrimaryDirection)
        }

        val line = LayoutLineFinder.findLine(layout, offset, upstream)
        val lineStart = layout.getLineStart(line)
        val lineEnd = layout.getLineEnd(line) // Not inclusive

        if (offset == lineStart || offset == lineEnd) {
            if (offset == 0 || offset == layout.text.length) {
                // At the ends of the text the layout's own position is used
                return getHorizontalOffset(offset, usePrimaryDirection)
            }

            val paragraph = getParagraphIndex(offset, upstream)
            val isParaRtl = isRtlParagraph(paragraph)

            // The visible right end of the line, without trailing whitespace.
            val rightLimit = trimTrailingWhitespace(lineEnd, lineStart)

            val paragraphStart = getParagraphStart(paragraph)
            // createLineBidi takes offsets relative to the paragraph, not to the whole text.
            val vLineStart = lineStart - paragraphStart
            val vRightLimit = rightLimit - paragraphStart

            val bidi = getBidi(paragraph)
            val bidiLine = bidi?.createLineBidi(vLineStart, vRightLimit)

            // Null means the paragraph needs no reordering or resolved to a single run.
            if (bidiLine == null || bidiLine.runCount == 1) {
                // This is a line containing a single run; the caret goes to the left or the
                // right edge of the line.
                val rtl = layout.isRtlCharAt(lineStart)
                // Follows the paragraph direction unless the secondary caret is asked for and the
                // run direction differs; true puts a lineStart caret at the left edge.
                val computePrimary = if (usePrimaryDirection || isParaRtl == rtl) !isParaRtl else isParaRtl
                return if (if (offset == lineStart) computePrimary else !computePrimary) {
                    layout.getLineLeft(line)
                } else {
                    layout.getLineRight(line)
                }
            }

            // This is a line containing multiple runs. We group them in visual order to find
            // which neighbor is needed.
            val bidiplets = Array(bidiLine.runCount) { i ->
                BidiRun(
                    start = bidiLine.getRunStart(i) + lineStart,
                    end = bidiLine.getRunLimit(i) + lineStart,
                    isRtl = bidiLine.getRunLevel(i) % 2 == 1,
                )
            }
            // Levels in logical order, parallel to bidiplets, as reorderVisually expects.
            val intervals = ByteArray(bidiLine.runCount) { i ->
                bidiLine.getRunLevel(i).toByte()
            }

            // Reorders the runs in place into visual order
            Bidi.reorderVisually(intervals, 0, bidiplets, 0, bidiplets.size)

            return if (offset == lineStart) {
                val currentIndex = bidiplets
                    .indexOfFirst { it.start == offset }
                // Some run always starts at lineStart, because the line Bidi begins there.
                val run = bidiplets[currentIndex]

                val computePrimary = if (usePrimaryDirection || isParaRtl == run.isRtl) !isParaRtl else isParaRtl
                if (currentIndex == 0 && computePrimary) {
                    layout.getLineLeft(line) // Left-most position
                } else if (currentIndex == bidiplets.lastIndex && !computePrimary) {
                    layout.getLineRight(line) // Right-most position
                } else {
                    // Neighbor run on the caret's side
                    val neighborIdx = currentIndex + if (computePrimary) -1 else +1
                    layout.getPrimaryHorizontal(bidiplets[neighborIdx].start)
                }
            } else {
                // An offset beyond the visible end of the line is moved back past trailing whitespace
                val normalizedOffset =
                    if (offset > rightLimit) trimTrailingWhitespace(offset, lineStart) else offset

                val currentIndex = bidiplets
                    .indexOfFirst { it.end == normalizedOffset }
                val run = bidiplets[currentIndex]

                // Mirrors the lineStart case with the roles of the two directions swapped.
                val computePrimary = if (!usePrimaryDirection && isParaRtl != run.isRtl) !isParaRtl else isParaRtl
                if (currentIndex == 0 && computePrimary) {
                    layout.getLineLeft(line) // Left-most position
                } else if (currentIndex == bidiplets.lastIndex && !computePrimary) {
                    layout.getLineRight(line) // Right-most position
                } else {
                    // Neighbor run on the caret's side
                    val neighborIdx = currentIndex + if (computePrimary) -1 else +1
                    layout.getPrimaryHorizontal(bidiplets[neighborIdx].end)
                }
            }
        }

        return getHorizontalOffset(offset, usePrimaryDirection)
    }

    /**
     * Returns bidiplets for a line
     *
     * @param lineIndex Index of the line
     * @return Array of bidiplets for the line
     */
    fun getLineRuns(lineIndex: Int): Array<BidiRun> {
        val lineStart = layout.getLineStart(lineIndex)
        val lineEnd = layout.getLineEnd(lineIndex)
        // Downstream lookup: a line starting right after '\n' belongs to the following paragraph.
        val paragraph = getParagraphIndex(lineStart)
        val paragraphStart = getParagraphStart(paragraph)

        val vLineStart = lineStart - paragraphStart
        // Unlike getCursorHorizontal, trailing whitespace stays inside the runs here.
        val vLineEnd = lineEnd - paragraphStart
        val bidi = getBidi(paragraph)
        val bidiLine = bidi?.createLineBidi(vLineStart, vLineEnd)

        return if (bidiLine != null) {
            Array(bidiLine.runCount) { i ->
                BidiRun(
                    start = bidiLine.getRunStart(i) + lineStart,
                    end = bidiLine.getRunLimit(i) + lineStart,
                    isRtl = bidiLine.getRunLevel(i) % 2 == 1,
                )
            }
        } else {
            // Without a Bidi object the whole line is one run in the direction of its first
            // character.
            arrayOf(
                BidiRun(
                    start = lineStart,
                    end = lineEnd,
                    isRtl = layout.isRtlCharAt(lineStart)
                )
            )
        }
    }

    /**
     * Finds the visible end offset of a line, excluding any trailing whitespace.
     *
     * @param lineIndex The index of the line to process.
     * @return The visible end offset of the line.
     */
    fun getVisibleLineEnd(lineIndex: Int): Int {
        return trimTrailingWhitespace(layout.getLineEnd(lineIndex), layout.getLineStart(lineIndex))
    }

    /**
     * Returns the index of the paragraph containing this offset, using a binary search over
     * [paragraphEnds].
     *
     * @param offset the offset to find a paragraph
     * @param upstream if `true`, an offset placed right between two paragraphs belongs to the
     *  preceding paragraph.
     *
     * @return the index of the paragraph containing [offset].
     */
    fun getParagraphIndex(offset: Int, upstream: Boolean = false): Int {
        // With ends [3, 5]: offset 3 is found at 0 and gives 1, offset 4 inserts at 1 and gives 1.
        val index = paragraphEnds.binarySearch(offset).let {
            if (it < 0) {
                -(it + 1)
            } else {
                // We want to handle offset of breakline as if it belongs to the next paragraph
                it + 1
            }
        }
        // With upstream, offset 3 in that example goes back to paragraph 0.
        return if (upstream && index > 0 && offset == paragraphEnds[index - 1]) {
            index - 1
        } else {
            index
        }
    }

    /**
     * Given the paragraph [paragraphIndex], find where the paragraph starts; start of the line is
     * defined by the end of the previous paragraph. This function could throw an
     * [IndexOutOfBoundsException] if [paragraphIndex] is not in between 0 and [paragraphEnds.size].
     */
    fun getParagraphStart(paragraphIndex: Int): Int = if (paragraphIndex == 0) 0 else paragraphEnds[paragraphIndex - 1]

    /**
     * Lazy accessor for [Bidi] items per [paragraphIndex].
     */
    fun getBidi(paragraphIndex: Int): Bidi? {
        // Null is a valid cached result, hence the separate resolved flag.
        if (paragraphResolved[paragraphIndex]) {
            return paragraphBidis[paragraphIndex]
        }

        val paraStart = getParagraphStart(paragraphIndex)
        val paraLimit = paragraphEnds[paragraphIndex]
        val paraLength = paraLimit - paraStart

        // Copy the paragraph's [paraStart, paraLimit) characters into a char array for Bidi.
        val chars = reusableChars.let {
            // A reused buffer may be longer than the paragraph, so lengths are always passed
            // explicitly.
            if (it == null || it.size < paraLength) {
                CharArray(paraLength)
            } else {
                it
            }
        }

        TextUtils.getChars(layout.text, paraStart, paraLimit, chars, 0)
        // Text needing no reordering is treated as one left-to-right run.
        val bidi = if (!Bidi.requiresBidi(chars, 0, paraLength)) {
            null
        } else {
            val requestIsRtl = isRtlParagraph(paragraphIndex)
            // The base level follows the layout's paragraph direction, so both agree on run order.
            val baseLevel = if (requestIsRtl) Bidi.DIRECTION_RIGHT_TO_LEFT else Bidi.DIRECTION_LEFT_TO_RIGHT
            Bidi(chars, 0, null, 0, paraLength, baseLevel).let {
                // A single run needs no Bidi object.
                if (it.runCount == 1) null else it
            }
        }

        paragraphBidis[paragraphIndex] = bidi
        paragraphResolved[paragraphIndex] = true

        // If one array was used to construct a non-null Bidi instance,
        // do not reuse it for a later paragraph.
        if (bidi != null) {
            if (chars === reusableChars) {
                reusableChars = null
            }
        } else {
            // A buffer that produced no Bidi object is kept for the next paragraph.
            reusableChars = chars
        }

        return bidi
    }

    /**
     * Determines if a character is whitespace
     */
    fun isWhitespace(c: Char): Boolean {
        // Tab, no-break space and U+2007 FIGURE SPACE do not count as whitespace here.
        return c == ' ' ||
            c == '\n' ||
            c == '\u1680' || // OGHAM SPACE MARK
            c in '\u2000'..'\u200A' && c != '\u2007' || // General whitespace
            c == '\u205F' || // MEDIUM MATHEMATICAL SPACE
            c == '\u3000' // IDEOGRAPHIC SPACE
    }

    /**
     * Checks if a paragraph is RTL
     *
     * @param paragraphIndex Paragraph index to check
     * @return Whether the paragraph is RTL
     */
    fun isRtlParagraph(paragraphIndex: Int): Boolean {
        val paragraphStart = getParagraphStart(paragraphIndex)
        // Direction is read from the line containing the paragraph start.
        val line = layout.getLineForOffset(paragraphStart)
        return layout.getParagraphDirection(line) == Layout.DIR_RIGHT_TO_LEFT
    }
}
