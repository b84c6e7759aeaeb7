/*
 * Forces each line under the span to a fixed height, rounded up to whole pixels. It scales the
 * font's descent and places the ascent so the two span exactly that height. Zero or negative font
 * heights leave the metrics untouched.
 */
package unnamed

import android.graphics.Paint
import android.text.style.LineHeightSpan
import kotlin.math.ceil

//格式化行高的类。
class FixedLineHeightSpan(private val lineHeight: Float) : LineHeightSpan {
    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanstartVertical: Int,
        lineHeight: Int,
        fontMetricsInt: Paint.FontMetricsInt
    ) {
        val fontHeight: Int = FontMetricsUtils.fontHeight(fontMetricsInt)
        if (fontHeight <= 0) return

        // this. is needed because the lineHeight parameter shadows the property; for example, 20.3
        // becomes 21.
        val roundFixedLineHeight = ceil(this.lineHeight).toInt()

        val ratio = 1.0f * roundFixedLineHeight / fontHeight
        val baseline = fontMetricsInt.descent

        // For example, height 21, font height 14 and descent 4 give ratio 1.5, descent 6 and
        // ascent 6 - 21 = -15.
        fontMetricsInt.descent = ceil(baseline.toDouble() * ratio).toInt()
        fontMetricsInt.ascent = fontMetricsInt.descent - roundFixedLineHeight
    }

}
