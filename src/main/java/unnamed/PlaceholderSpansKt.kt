/*
 * Turns text placeholder ranges into InlinePlaceholderSpans on a Spannable, one range at a time in
 * list order. Each placeholder's width and height units and its vertical alignment become integer
 * indices, and the encoder's font scale times its density becomes the span's size scale. Any
 * ReplaceableSpan found within a range is removed before the new span is set.
 */
package unnamed

import android.text.Spannable

/**
 * Sp maps to 0, Em to 1, and any other unit type to 2.
 */
private val TextUnit.spanUnit: Int
    get() = when (type) {
        TextUnitType.Sp -> 0
        TextUnitType.Em -> 1
        else -> 2
    }

/**
 * Indices run from 0 to 6 in the order listed; any other alignment throws IllegalStateException.
 */
private val PlaceholderVerticalAlign.spanVerticalAlign: Int
    get() = when (this) {
        PlaceholderVerticalAlign.AboveBaseline -> 0
        PlaceholderVerticalAlign.Top -> 1
        PlaceholderVerticalAlign.Bottom -> 2
        PlaceholderVerticalAlign.Center -> 3
        PlaceholderVerticalAlign.TextTop -> 4
        PlaceholderVerticalAlign.TextBottom -> 5
        PlaceholderVerticalAlign.TextCenter -> 6
        else -> throw IllegalStateException("Invalid PlaceholderVerticalAlign")
    }

private fun Spannable.applyPlaceholderSpan(
    placeholder: TextPlaceholder,
    start: Int,
    end: Int,
    density: SpanTransparentEncoder
) {
    // Remove the spans of this type already set on the range before adding the placeholder span.
    getSpans(start, end, ReplaceableSpan::class.java).forEach { existing -> removeSpan(existing) }

    // Example: a font scale of 1.5 and a density of 2 give a size scale of 3.
    setSpan(
        InlinePlaceholderSpan(
            width = placeholder.width.value,
            widthSpanUnitIndex = placeholder.width.spanUnit,
            height = placeholder.height.value,
            heightSpanUnitIndex = placeholder.height.spanUnit,
            fontSizeScale = density.fontScale * density.density,
            verticalAlignIndex = placeholder.verticalAlign.spanVerticalAlign
        ), start, end
    )
}

internal fun Spannable.applyPlaceholders(
    placeholders: List<AnnotatedText.Range<TextPlaceholder>>,
    density: SpanTransparentEncoder
) {
    for (i in 0 until placeholders.size) {
        val placeholder = placeholders[i]
        applyPlaceholderSpan(
            placeholder = placeholder.item,
            start = placeholder.start,
            end = placeholder.end,
            density = density
        )
    }
}
