/*
 * Forces each line in the span's range to a fixed pixel height by rewriting the ascent and descent
 * that Android passes to chooseHeight. The extra or missing space is split between top and bottom
 * by topRatio, and the first line's top or last line's bottom can keep the font's own metrics.
 * Metrics are worked out once, on the first line that needs them, and the resulting trims are
 * exposed through topDelta and bottomDelta.
 */
package unnamed

import android.graphics.Paint
import android.text.style.LineHeightSpan
import kotlin.math.abs
import kotlin.math.ceil

internal class TrimmedLineHeightSpan(
    private val lineHeight: Float,
    private val startIndex: Int,
    private val endIndex: Int,
    private val trimFirstLineTop: Boolean,
    @get:Suppress("MemberVisibilityCanBePrivate") val trimLastLineBottom: Boolean,
    private val topRatio: Float,
) : LineHeightSpan {
    /**
     * Int.MIN_VALUE marks that computeMetrics has not run yet.
     */
    private var firstAscent: Int = Int.MIN_VALUE
    private var ascent: Int = Int.MIN_VALUE
    private var descent: Int = Int.MIN_VALUE
    private var lastDescent: Int = Int.MIN_VALUE

    /**
     * Pixels added above the first line, zero when its top is trimmed.
     */
    var topDelta: Int = 0
        private set
    var bottomDelta: Int = 0
        private set

    init {
        // Only 0..1 or exactly -1 is accepted; -1 means use the font's own ascent share.
        if (!(0f <= topRatio && topRatio <= 1f) && topRatio != -1f)
            throw IllegalStateException("topRatio should be in [0..1] range or -1")
    }

    private fun computeMetrics(fontMetricsInt: Paint.FontMetricsInt) {
        val originalFontHeight = fontHeight(fontMetricsInt)
        val heightWithSpacing = ceil(lineHeight).toInt()
        val extraSpace = heightWithSpacing - originalFontHeight

        // The extra space is split between ascent and descent by the top ratio,
        // so that computedDescent - computedAscent == heightWithSpacing
        val ratio =
            if (topRatio == -1f) abs(fontMetricsInt.ascent.toFloat()) / fontHeight(fontMetricsInt)
            else topRatio

        // Example with height 31, descent 4, extraSpace 10, ratio 0.8: deltaAscent = ceil(10 *
        // 0.2) = 2, descent becomes 6 and ascent 6 - 31 = -25. With extraSpace -4 the value is
        // ceil(-3.2) = -3.
        val deltaAscent =
            if (extraSpace <= 0) ceil(extraSpace * ratio).toInt()
            else ceil(extraSpace * (1 - ratio)).toInt()

        val computedDescent = deltaAscent + fontMetricsInt.descent
        // ascent = descent-heightWithSpacing
        val computedAscent = computedDescent - heightWithSpacing

        this.descent = computedDescent
        this.ascent = computedAscent
        // Trimming keeps the font's own value at that edge; e.g. with font ascent -16 and computed
        // ascent -25, topDelta is 9 untrimmed and 0 trimmed.
        this.firstAscent = if (trimFirstLineTop) fontMetricsInt.ascent else computedAscent
        this.lastDescent = if (trimLastLineBottom) fontMetricsInt.descent else computedDescent
        topDelta = fontMetricsInt.ascent - this.firstAscent
        bottomDelta = this.lastDescent - fontMetricsInt.descent
    }

    // Copy of this span for another range, keeping line height, bottom trimming and top ratio.
    fun copyForLine(
        startIndex: Int,
        endIndex: Int,
        trimFirstLineTop: Boolean,
    ): TrimmedLineHeightSpan {
        return TrimmedLineHeightSpan(
            lineHeight, startIndex, endIndex, trimFirstLineTop,
            trimLastLineBottom,
            topRatio
        )
    }

    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanStartVertical: Int,
        lineHeight: Int,
        fontMetricsInt: Paint.FontMetricsInt
    ) {
        // Lines without any height are left as they are
        if (fontHeight(fontMetricsInt) <= 0) return

        // Lines are matched by exact offsets, so a line not starting at startIndex or ending at
        // endIndex gets the middle metrics.
        val firstLine: Boolean = (start == startIndex)
        val lastLine: Boolean = (end == endIndex)

        // No changes to be made.
        if (firstLine && lastLine && trimFirstLineTop && trimLastLineBottom) {
            return
        }

        // Computed from the first line that reaches here; every later line reuses those values,
        // even if its own font metrics differ.
        if (firstAscent == Int.MIN_VALUE) computeMetrics(fontMetricsInt)
        fontMetricsInt.ascent = if (firstLine) firstAscent else ascent
        fontMetricsInt.descent = if (lastLine) lastDescent else descent
    }
}
