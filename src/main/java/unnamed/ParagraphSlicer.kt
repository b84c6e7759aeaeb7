/*
 * Keeps the placeholder ranges that intersect a paragraph spanning startOffset to endOffset and
 * shifts them into paragraph-relative positions; sliceParagraphs only delegates to the private
 * worker.
 */
package unnamed

fun sliceParagraphs(
    paragraphs: List<AnnotatedText.Range<TextPlaceholder>>,
    startOffset: Int,
    endOffset: Int
): List<AnnotatedText.Range<TextPlaceholder>> {
    return sliceParagraphsWithin(paragraphs, startOffset, endOffset)
}

// Keeps the ranges that intersect the paragraph and makes them relative to startOffset.
private fun sliceParagraphsWithin(
    paragraphs: List<AnnotatedText.Range<TextPlaceholder>>,
    startOffset: Int,
    endOffset: Int
): List<AnnotatedText.Range<TextPlaceholder>> {
    val paragraphsInRange = paragraphs.filter {
        AnnotatedTextRanges.intersect(
            startOffset,
            endOffset,
            it.start,
            it.end
        )
    }
    return paragraphsInRange.map {
        // Any intersecting range must lie wholly inside the paragraph; with offsets 10 to 20, a
        // range 5..12 throws, while 12..15 becomes 2..5.
        if (startOffset > it.start || it.end > endOffset) {
            throw IllegalArgumentException("placeholder can not overlap with paragraph.")
        }
        AnnotatedText.Range(
            item = it.item,
            start = (it.start - startOffset),
            end = (it.end - startOffset)
        )
    }
}
