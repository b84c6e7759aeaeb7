/*
 * Pairs a text layout's input and its laid-out multi-paragraph with the size it was given, and
 * answers geometry queries by passing each one to the multi-paragraph. Baselines and placeholder
 * rects are read once at construction. Overflow flags are worked out on every read by comparing
 * the given size with the multi-paragraph's measured width, height and line limit. copy swaps in a
 * new input or size while keeping the same layout, and equality covers the stored values.
 */
package unnamed

class TextLayoutResult internal constructor(
    val layoutInput: TextLayoutInput,
    val multiParagraph: MultiParagraph,
    val size: IntSize
) {
    /**
     * Captured at construction; equals, hashCode and toString use these stored values.
     */
    val firstBaseline: Float = multiParagraph.firstBaseline
    val lastBaseline: Float = multiParagraph.lastBaseline
    val placeholderRects: List<Rect> = multiParagraph.placeholderRects
    /**
     * Given width 100 against a measured width of 120 gives true; equal widths do not count as
     * overflow.
     */
    val didOverflowWidth: Boolean
        get() = size.width < multiParagraph.width
    /**
     * True when the line limit cut text off even if the height fits, or when the measured height
     * exceeds the given height.
     */
    val didOverflowHeight: Boolean
        get() = multiParagraph.didExceedMaxLines || size.height < multiParagraph.height
    val didOverflow: Boolean
        get() = didOverflowWidth || didOverflowHeight

    /**
     * Every query from here down forwards its arguments unchanged to multiParagraph, so offsets
     * and line indexes follow its rules.
     */
    fun getPathForRange(start: Int, end: Int): Path = multiParagraph.getPathForRange(start, end)

    fun getHorizontalPosition(offset: Int, usePrimaryDirection: Boolean): Float =
        multiParagraph.getHorizontalPosition(offset, usePrimaryDirection)

    fun getLineLeft(lineIndex: Int): Float = multiParagraph.getLineLeft(lineIndex)
    val lineCount: Int
        get() = multiParagraph.lineCount

    fun getLineEnd(lineIndex: Int, visibleEnd: Boolean = false): Int =
        multiParagraph.getLineEnd(lineIndex, visibleEnd)

    fun getLineForOffset(offset: Int): Int = multiParagraph.getLineForOffset(offset)
    fun getLineForVerticalPosition(vertical: Float): Int =
        multiParagraph.getLineForVerticalPosition(vertical)

    fun getLineTop(lineIndex: Int): Float = multiParagraph.getLineTop(lineIndex)
    fun getLineBottom(lineIndex: Int): Float = multiParagraph.getLineBottom(lineIndex)
    fun getLineStartOffset(lineIndex: Int): Int = multiParagraph.getLineStartOffset(lineIndex)
    fun getLineRight(lineIndex: Int): Float = multiParagraph.getLineRight(lineIndex)
    fun getOffsetForPosition(position: Offset): Int = multiParagraph.getOffsetForPosition(position)
    fun getBoundingBox(offset: Int): Rect = multiParagraph.getBoundingBox(offset)
    fun getWordBoundary(offset: Int): TextRange = multiParagraph.getWordBoundary(offset)
    fun getCursorRect(offset: Int): Rect = multiParagraph.getCursorRect(offset)
    fun getParagraphDirection(offset: Int): ResolvedTextDirection =
        multiParagraph.getParagraphDirection(offset)
    fun getBidiRunDirection(offset: Int): ResolvedTextDirection =
        multiParagraph.getBidiRunDirection(offset)

    /**
     * The same multiParagraph is reused, so a new size changes only the overflow answers, not
     * lines, offsets or baselines.
     */
    fun copy(layoutInput: TextLayoutInput = this.layoutInput, size: IntSize = this.size): TextLayoutResult =
        TextLayoutResult(
            layoutInput = layoutInput,
            multiParagraph = multiParagraph,
            size = size
        )

    /**
     * Compares the three constructor values plus the three captured ones. The overflow flags are
     * left out because they follow from size and layout.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextLayoutResult) return false
        if (layoutInput != other.layoutInput) return false
        if (multiParagraph != other.multiParagraph) return false
        if (size != other.size) return false
        if (firstBaseline != other.firstBaseline) return false
        if (lastBaseline != other.lastBaseline) return false
        if (placeholderRects != other.placeholderRects) return false
        return true
    }

    /**
     * Mixes the same six values as equals with the multiply-by-31 scheme, so results that are
     * equal hash alike.
     */
    override fun hashCode(): Int {
        var result = layoutInput.hashCode()
        result = 31 * result + multiParagraph.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + firstBaseline.hashCode()
        result = 31 * result + lastBaseline.hashCode()
        result = (31 * result) + placeholderRects.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextLayoutResult(" +
                "layoutInput=$layoutInput, " +
                "multiParagraph=$multiParagraph, " +
                "size=$size, " +
                "firstBaseline=$firstBaseline, " +
                "lastBaseline=$lastBaseline, " +
                "placeholderRects=$placeholderRects" +
                ")"
    }
}
