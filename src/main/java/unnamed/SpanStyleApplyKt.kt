/*
 * Turns styled text ranges into Android spans on a Spannable. setSpanStyles first lays typeface
 * spans. For these, overlapping font styles are split at every range boundary and merged onto the
 * paragraph's font style by applySpanStyles. Next it adds the other spans (colour, size,
 * decoration, shadow and so on) for each range that lies inside the text. Letter-spacing spans go
 * in last, and only if some range uses sp or em spacing. The paragraph-wide helpers for line
 * height and text indent turn sp and em units into pixels through Density and the context font
 * size.
 */
package unnamed

import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LeadingMarginSpan
import android.text.style.MetricAffectingSpan
import android.text.style.RelativeSizeSpan
import android.text.style.ScaleXSpan
import kotlin.math.ceil
import kotlin.math.roundToInt
import unnamed.TextUnitType.Companion.Em
import unnamed.TextUnitType.Companion.Sp

/**
 * Sp spacing is turned into pixels here, while em spacing keeps its raw multiplier. Any other unit
 * gives no span.
 */
private fun createLetterSpacingSpan(letterSpacing: TextUnit, density: Density): MetricAffectingSpan? = when (letterSpacing.type) {
    Sp -> LetterSpacingSpan(density.toPx(letterSpacing))
    Em -> EmLetterSpacingSpan(letterSpacing.value)
    else -> null
}

/**
 * Calls block once for each non-empty segment between sorted range boundaries. The style passed is
 * the context style with every non-empty range that overlaps the segment merged onto it, in list
 * order.
 */
internal fun applySpanStyles(
    contextFontSpanStyle: TextStyle2?,
    spanStyles: List<AnnotatedText.Range<TextStyle2>>,
    block: (spanStyle: TextStyle2, start: Int, end: Int) -> Unit
) {
    when {
        // With no ranges nothing is called. A single range is passed on as it is, without
        // splitting, even if it is empty.
        spanStyles.size <= 1 -> {
            if (spanStyles.isNotEmpty()) {
                block(mergeSpanStyle(contextFontSpanStyle, spanStyles[0].item), spanStyles[0].start, spanStyles[0].end)
            }
        }

        else -> {
            val size = spanStyles.size
            // Starts fill the first half and ends fill the second, and sorting them together gives
            // the boundaries. Ranges [0,5) and [3,8) give 0,3,5,8, so the segments are [0,3),
            // [3,5) and [5,8).
            val breaks = Array(size * 2) { 0 }

            for (i in 0 until size) {
                breaks[i] = spanStyles[i].start
                breaks[i + size] = spanStyles[i].end
            }

            breaks.sort()

            // Starting at the smallest break makes the first pass give an empty segment, which is
            // skipped. Repeated breaks are skipped the same way.
            var styleEndIndex = breaks.first()
            for (i in breaks.indices) {
                val styleStartIndex = styleEndIndex
                styleEndIndex = breaks[i]

                if (styleStartIndex == styleEndIndex) {
                    continue
                }

                var mergedStyle = contextFontSpanStyle

                for (j in spanStyles.indices) {
                    val spanStyle = spanStyles[j]
                    // Empty ranges never add to a segment. In the example, segment [3,5) gets both
                    // ranges merged.
                    if (
                        spanStyle.start != spanStyle.end &&
                        overlaps(styleStartIndex, styleEndIndex, spanStyle.start, spanStyle.end)
                    ) {
                        mergedStyle = mergeSpanStyle(mergedStyle, spanStyle.item)
                    }
                }

                // If there is no context style and no range covers a segment, such as a gap
                // between ranges, the style stays null and no call is made.
                mergedStyle?.let { block(it, styleStartIndex, styleEndIndex) }
            }
        }
    }
}

private fun TextStyle2.needsLetterSpacingSpan(): Boolean = (
    letterSpacing.type == Sp ||
        letterSpacing.type == Em
    )

private fun ParagraphTextStyle.needsFontSpan() = spanStyle.hasFontOverrides() || fontSynthesis != null

/**
 * A font scale above 1.05 counts as large.
 */
private fun Density.hasLargeFontScale() = fontScale > 1.05

/**
 * With no base style, the span style is used alone.
 */
private fun mergeSpanStyle(thisStyle: TextStyle2?, spanStyle: TextStyle2) = thisStyle?.merge(spanStyle) ?: spanStyle

private fun resolveLineHeightPx(
    lineHeight: TextUnit,
    contextFontSize: Float,
    density: Density
): Float = when (lineHeight.type) {
    // At normal font scale, sp turns straight into pixels. At large scale the line height keeps
    // its ratio to the context font size in sp. If contextFontSize is 32 px and that equals 16 sp,
    // then 24 sp gives 24 / 16 * 32 = 48 px.
    Sp -> if (!density.hasLargeFontScale()) {
        density.toPx(lineHeight)
    } else {
        val fontSize = with(density) { contextFontSize.toSp() }
        lineHeight.value / fontSize.value * contextFontSize
    }

    // Em multiplies the context font size. Other units give NaN, and the line-height setters then
    // add nothing.
    Em -> lineHeight.value * contextFontSize
    else -> Float.NaN
}

internal fun Spannable.setBackgroundColor(color: Long, start: Int, end: Int) {
    // 16L is the packed value of an unspecified color
    if (color != 16L) {
        setSpan(BackgroundColorSpan(ColorFactory.toArgb(color)), start, end)
    }
}

private fun Spannable.setBaselineShift(baselineShift: BaselineShift?, start: Int, end: Int) {
    if (baselineShift != null) {
        setSpan(
            PlainBaselineShiftSpan(baselineShift.multiplier),
            start,
            end
        )
    }
}

private fun Spannable.setBrushSpan(brush: Brush?, alpha: Float, start: Int, end: Int) {
    // A solid colour goes through the foreground-colour path. A shader brush gets a span that
    // carries the alpha, and null or other brushes add nothing.
    when (brush) {
        is SolidColor -> setForegroundColor(brush.value, start, end)
        is ShaderBrush -> setSpan(
            ShaderBrushSpan(brush, alpha),
            start,
            end
        )
        else -> {}
    }
}

internal fun Spannable.setForegroundColor(
    color: Long,
    start: Int,
    end: Int
) {
    // 16L is the packed value of an unspecified color
    if (color != 16L) {
        setSpan(
            ForegroundColorSpan(ColorFactory.toArgb(color)),
            start,
            end
        )
    }
}

private fun Spannable.setDrawStyle(
    drawStyle: DrawStyle?,
    start: Int,
    end: Int
) {
    if (drawStyle != null) {
        setSpan(
            DrawStyleSpan(drawStyle),
            start,
            end
        )
    }
}

private fun Spannable.setTypefaceSpans(
    contextTextStyle: ParagraphTextStyle,
    spanStyles: List<AnnotatedText.Range<TextStyle2>>,
    resolveTypeface: (FontFamily?, Level, FontStyle, FontSynthesis) -> Typeface
) {
    // Keeps only ranges with font overrides or a synthesis setting, so ranges that cannot change
    // the typeface take no part in the segmenting.
    val typefaceSpanStyles = ArrayList<AnnotatedText.Range<TextStyle2>>(spanStyles.size).also {
        for (span in spanStyles) {
            if (span.item.hasFontOverrides() || span.item.fontSynthesis != null) {
                it.add(span)
            }
        }
    }

    // The paragraph's font settings become the base of every segment only when they need a font
    // span. Otherwise the base is null, so gaps get no typeface span.
    val contextFontSpanStyle = if (contextTextStyle.needsFontSpan()) {
        TextStyle2(
            fontFamily = contextTextStyle.fontFamily,
            fontWeight = contextTextStyle.fontWeight,
            fontStyle = contextTextStyle.fontStyle,
            fontSynthesis = contextTextStyle.fontSynthesis
        )
    } else {
        null
    }

    // Before the typeface is resolved, an unset weight falls back to Normal, an unset style to
    // Normal and an unset synthesis to All.
    applySpanStyles(contextFontSpanStyle, typefaceSpanStyles) { spanStyle, start, end ->
        setSpan(
            TypefaceSpan(
                resolveTypeface(
                    spanStyle.fontFamily,
                    spanStyle.fontWeight ?: Level.Normal,
                    spanStyle.fontStyle ?: FontStyle.Normal,
                    spanStyle.fontSynthesis ?: FontSynthesis.All
                )
            ),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

private fun Spannable.setFontFeatureSettings(
    fontFeatureSettings: String?,
    start: Int,
    end: Int
) {
    if (fontFeatureSettings != null) {
        setSpan(
            FontFeatureSpan(fontFeatureSettings),
            start,
            end
        )
    }
}

internal fun Spannable.setFontSize(
    fontSize: TextUnit,
    density: Density,
    start: Int,
    end: Int
) {
    when (fontSize.type) {
        // Sp becomes an absolute size in pixels, rounded to the nearest whole number, and em
        // becomes a relative multiplier. Other units add no span.
        Sp -> setSpan(
            AbsoluteSizeSpan(density.toPx(fontSize).roundToInt(), false),
            start,
            end
        )
        Em -> setSpan(
            RelativeSizeSpan(fontSize.value),
            start,
            end
        )
    }
}

private fun Spannable.setTextGeometricTransform(
    textGeometricTransform: TextGeometricTransform?,
    start: Int,
    end: Int
) {
    if (textGeometricTransform != null) {
        // Adds two spans over the same range, one for horizontal scale and one for skew.
        setSpan(
            ScaleXSpan(textGeometricTransform.scaleX),
            start,
            end
        )
        setSpan(
            SkewSpan(textGeometricTransform.skewX),
            start,
            end
        )
    }
}

internal fun Spannable.setLineHeight(
    lineHeight: TextUnit,
    contextFontSize: Float,
    density: Density,
    lineHeightStyle: CacheConfig
) {
    val lineHeightPx = resolveLineHeightPx(lineHeight, contextFontSize, density)
    // NaN marks a unit that is neither sp nor em, so no span is added.
    if (!lineHeightPx.isNaN()) {
        // When the text is empty or ends in a newline, the end handed to TrimmedLineHeightSpan is
        // one past the length: "ab\n" gives 4. The span itself still covers 0 to length.
        val lastCharacterIndex = if (length == 0 || last() == '\n') {
            length + 1
        } else {
            length
        }
        setSpan(
            TrimmedLineHeightSpan(
                lineHeightPx,
                0,
                lastCharacterIndex,
                lineHeightStyle.trim.trimFirstLineTop,
                lineHeightStyle.trim.trimLastLineBottom,
                lineHeightStyle.topRatio
            ),
            0,
            length
        )
    }
}

internal fun Spannable.setLineHeightPx(
    lineHeight: TextUnit,
    contextFontSize: Float,
    density: Density
) {
    val lineHeightPx = resolveLineHeightPx(lineHeight, contextFontSize, density)
    // Same NaN rule as setLineHeight, but with a fixed span and no trimming.
    if (!lineHeightPx.isNaN()) {
        setSpan(
            FixedLineHeightSpan(lineHeightPx),
            0,
            length
        )
    }
}

internal fun Spannable.setLocaleList(localeList: LocaleList?, start: Int, end: Int) {
    if (localeList != null) {
        setSpan(
            LocaleSpanFactory.create(localeList),
            start,
            end
        )
    }
}

private fun Spannable.setShadow(
    shadow: Shadow2?,
    start: Int,
    end: Int
) {
    if (shadow != null) {
        setSpan(
            ShadowSpan(
                ColorFactory.toArgb(shadow.color),
                shadow.offset.x,
                shadow.offset.y,
                shadow.blurRadius.nonZeroBlurRadius()
            ),
            start,
            end
        )
    }
}

internal fun Spannable.setSpan(span: Any, start: Int, end: Int) {
    // Every span from these helpers is exclusive at both ends, so text typed at either edge of a
    // range is not covered.
    setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

private fun Spannable.applySpanStyle(
    spanStyleRange: AnnotatedText.Range<TextStyle2>,
    density: Density
) = with(spanStyleRange) {
    // Each helper below adds nothing when its property is null, has the unspecified packed colour,
    // or uses another unit.
    val start = start
    val end = end
    with(item) {
        setBaselineShift(baselineShift, start, end)
        setForegroundColor(color, start, end)
        setBrushSpan(brush, alpha, start, end)
        setTextDecoration(textDecoration, start, end)
        setFontSize(fontSize, density, start, end)
        setFontFeatureSettings(fontFeatureSettings, start, end)
        setTextGeometricTransform(textGeometricTransform, start, end)
        setLocaleList(localeList, start, end)
        setBackgroundColor(background, start, end)
        setShadow(shadow, start, end)
        setDrawStyle(drawStyle, start, end)
    }
}

fun Spannable.setSpanStyles(
    contextTextStyle: ParagraphTextStyle,
    spanStyles: List<AnnotatedText.Range<TextStyle2>>,
    density: Density,
    resolveTypeface: (FontFamily?, Level, FontStyle, FontSynthesis) -> Typeface
) {
    // Typeface spans go in before all others, and they are built from every range without the
    // bounds check below.
    setTypefaceSpans(contextTextStyle, spanStyles, resolveTypeface)

    var hasLetterSpacingStyle = false

    for (index in spanStyles.indices) {
        val spanStyleRange = spanStyles[index]
        val start = spanStyleRange.start
        val end = spanStyleRange.end
        // Skips ranges that are empty, reversed or outside the text. On 10 characters, [8,12) and
        // [5,5) are both ignored.
        if (start < 0 || start >= this.length || end <= start || end > this.length) {
            continue
        }

        this.applySpanStyle(spanStyleRange, density)
        hasLetterSpacingStyle = hasLetterSpacingStyle || spanStyleRange.item.needsLetterSpacingSpan()
    }

    // Letter spacing gets a second pass after all other spans, and only when at least one valid
    // range needs it.
    if (hasLetterSpacingStyle) {
        for (index in spanStyles.indices) {
            val spanStyleRange = spanStyles[index]
            val start = spanStyleRange.start
            val end = spanStyleRange.end
            val spanStyle = spanStyleRange.item
            if (start < 0 || start >= this.length || end <= start || end > this.length) {
                continue
            }

            val letterSpacingSpan = createLetterSpacingSpan(spanStyle.letterSpacing, density)
            if (letterSpacingSpan != null) {
                setSpan(letterSpacingSpan, start, end)
            }
        }
    }
}

internal fun Spannable.setTextDecoration(
    textDecoration: TextDecoration?,
    start: Int,
    end: Int
) {
    if (textDecoration != null) {
        setSpan(
            UnderlineStrikethroughSpan(
                textDecoration.contains(TextDecoration.Underline),
                textDecoration.contains(TextDecoration.LineThrough)
            ),
            start,
            end
        )
    }
}

internal fun Spannable.setTextIndent(
    textIndent: TextIndent?,
    contextFontSize: Float,
    density: Density
) {
    // Added only when both values are specified and at least one is non-zero.
    if (
        textIndent != null &&
        (textIndent.firstLine != 0.sp || textIndent.restLine != 0.sp) &&
        !textIndent.firstLine.isUnspecified &&
        !textIndent.restLine.isUnspecified
    ) {
        // Pixel values are rounded up: 0.5 em at a 16 px context gives 8, and 1.2 px gives 2.
        // Other units count as 0.
        val firstLinePx = when (textIndent.firstLine.type) {
            Sp -> density.toPx(textIndent.firstLine)
            Em -> textIndent.firstLine.value * contextFontSize
            else -> 0f
        }

        val restLinePx = when (textIndent.restLine.type) {
            Sp -> density.toPx(textIndent.restLine)
            Em -> textIndent.restLine.value * contextFontSize
            else -> 0f
        }

        // The indent always covers the whole text, not a range.
        setSpan(
            LeadingMarginSpan.Standard(
                ceil(firstLinePx).toInt(),
                ceil(restLinePx).toInt()
            ),
            0,
            this.length
        )
    }
}
