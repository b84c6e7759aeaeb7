/*
 * These helpers measure the extra vertical padding a text layout needs and pack top and bottom
 * into one Long. computePadding compares the first line's glyph bounds with its ascent and the
 * last line's bounds with its descent. maxSpanPadding takes the largest negative deltas of the
 * TrimmedLineHeightSpans found by filterLineHeightSpans. measureEmptyLine lays out a zero-width
 * space to get metrics for an empty last line. Public wrappers expose these with a shared
 * PaddingHolder and zero value, which is returned whenever both paddings are 0.
 */
package unnamed

import android.graphics.Paint
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint

/**
 * A single instance created at load; getPaddingCache returns it to every caller.
 */
private val paddingCache = PaddingHolder()
/**
 * Computed once at load from a packed input of 0L.
 */
private val zeroPadding: Long = packPadding(0, 0)

// top padding in the high 32 bits, bottom padding in the low 32 bits
internal fun packPadding(topPadding: Int, bottomPadding: Int) =
    PaddingPacker.pack(
        (topPadding.toLong() shl 32) or
                (bottomPadding.toLong() and 0xFFFFFFFF)
    )

fun LayoutInfo.emptyLineMetrics(
    paint: TextPaint,
    textDirectionHeuristic: TextDirectionHeuristic,
    lineHeightSpans: Array<TrimmedLineHeightSpan>?
) = measureEmptyLine(paint, textDirectionHeuristic, lineHeightSpans)

fun spanPadding(lineHeightSpans: Array<TrimmedLineHeightSpan>) =
    maxSpanPadding(lineHeightSpans)

fun LayoutInfo.getLineHeightSpans() = filterLineHeightSpans()

fun getPaddingCache() = paddingCache

fun LayoutInfo.layoutPadding() = computePadding()

fun getZeroPadding() = zeroPadding

private fun LayoutInfo.measureEmptyLine(
    textPaint: TextPaint,
    frameworkTextDir: TextDirectionHeuristic,
    lineHeightSpans: Array<TrimmedLineHeightSpan>?
): Paint.FontMetricsInt? {
    // An empty last line has equal start and end offsets.
    val lastLine = lineCount - 1
    // an empty last line is measured with a zero-width space carrying the first line-height span
    return if (layout.getLineStart(lastLine) == layout.getLineEnd(lastLine) &&
        !lineHeightSpans.isNullOrEmpty()
    ) {
        val emptyText = "\u200b"
        val spannableString = SpannableString(emptyText)
        // Only the first span is used, copied to cover the one character.
        val span = lineHeightSpans.first()
        spannableString.setSpan(
            span.copyForLine(
                0,
                spannableString.length,
                if (lastLine == 0 || !span.trimLastLineBottom) {
                    span.trimLastLineBottom
                } else {
                    false
                }
            ),
            0,
            spannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val measuredLayout = StaticLayoutFactory2.factory.create(
            spannableString,
            textPaint,
            Int.MAX_VALUE,
            0,
            spannableString.length,
            frameworkTextDir,
            includePadding = isEmpty,
            useFallbackLineSpacing = ellipsizedWidth
        )

        Paint.FontMetricsInt().also {
            it.ascent = measuredLayout.getLineAscent(0)
            it.descent = measuredLayout.getLineDescent(0)
            it.top = measuredLayout.getLineTop(0)
            it.bottom = measuredLayout.getLineBottom(0)
        }
    } else {
        // The result is null when the last line has text or no spans exist.
        null
    }
}

private fun maxSpanPadding(lineHeightSpans: Array<TrimmedLineHeightSpan>): Long {
    var topPadding = 0
    var bottomPadding = 0

    // Only negative deltas count, each by its magnitude: topDelta values -4, -7 and 2 give a
    // topPadding of 7.
    lineHeightSpans.forEach { span ->
        if (span.topDelta < 0) topPadding = kotlin.math.max(
            topPadding,
            kotlin.math.abs(span.topDelta)
        )
        if (span.bottomDelta < 0) bottomPadding =
            kotlin.math.max(bottomPadding, kotlin.math.abs(span.bottomDelta))
    }
    return if (topPadding == 0 && bottomPadding == 0) {
        zeroPadding
    } else {
        // For top 7 and bottom 3, packPadding receives (7 shl 32) or 3 = 30064771075; masking the
        // bottom keeps a negative bottom's sign bits out of the top half.
        packPadding(topPadding, bottomPadding)
    }
}

private fun LayoutInfo.filterLineHeightSpans(): Array<TrimmedLineHeightSpan>? {
    // Plain, non-Spanned text has no spans and yields null.
    val spanned = text as? Spanned ?: return null
    // Empty text skips this check and returns an array that may be empty, which measureEmptyLine
    // then treats like null.
    if (!spanned.hasSpanOfType(TrimmedLineHeightSpan::class.java) && text.isNotEmpty()) return null
    return spanned.getSpans(0, spanned.length, TrimmedLineHeightSpan::class.java)
}

/**
 * Codes 0 to 5 map in order; any other value falls back to FIRSTSTRONG_LTR.
 */
fun Int.toTextDirectionHeuristic(): TextDirectionHeuristic = when (this) {
    0 -> TextDirectionHeuristics.LTR
    1 -> TextDirectionHeuristics.RTL
    2 -> TextDirectionHeuristics.FIRSTSTRONG_LTR
    3 -> TextDirectionHeuristics.FIRSTSTRONG_RTL
    4 -> TextDirectionHeuristics.ANYRTL_LTR
    5 -> TextDirectionHeuristics.LOCALE
    else -> TextDirectionHeuristics.FIRSTSTRONG_LTR
}

private fun LayoutInfo.computePadding(): Long {
    // An empty layout or hidden text gets no padding.
    if (isEmpty || hasHiddenText) {
        return zeroPadding
    }

    val paint = layout.paint
    val text = layout.text

    val firstLineAscent: Int = layout.getLineAscent(0)
    val firstLineBounds = getTextBounds(
        paint,
        text,
        start = layout.getLineStart(0),
        end = layout.getLineEnd(0)
    )
    // With an ascent of -20 and a bounds top of -23, extraTop is -20 - (-23) = 3; otherwise the
    // layout's own topPadding is used.
    val firstLineBoundsTop = firstLineBounds.top

    // glyphs reaching above the first line's ascent need that much extra space on top
    val extraTop =
        if (firstLineBoundsTop < firstLineAscent) firstLineAscent - firstLineBoundsTop else layout.topPadding

    // A single line reuses the first line's bounds instead of measuring again.
    val lastBoundsBottom = if (lineCount == 1) {
        firstLineBounds.bottom
    } else {
        val lastLineIndex = lineCount - 1
        getTextBounds(
            paint,
            text,
            start = layout.getLineStart(lastLineIndex),
            end = layout.getLineEnd(lastLineIndex)
        ).bottom
    }
    val lastLineDescent: Int = layout.getLineDescent(lineCount - 1)
    // glyphs reaching below the last line's descent need that much extra space at the bottom
    val extraBottom = if (lastBoundsBottom > lastLineDescent) {
        // With a descent of 5 and a bounds bottom of 7, extraBottom is 2.
        lastBoundsBottom - lastLineDescent
    } else {
        layout.bottomPadding
    }

    // The zero case returns the shared value instead of packing.
    val result = if (extraTop == 0 && extraBottom == 0) {
        zeroPadding
    } else {
        packPadding(extraTop, extraBottom)
    }
    return result
}

/**
 * True when the line has at least one ellipsized character.
 */
fun Layout.hasEllipsis(lineIndex: Int) = getEllipsisCount(lineIndex) > 0
