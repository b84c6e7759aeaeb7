/*
 * Lazily measures one text run with its paint and direction, caching each result after the first
 * call. Width uses boring-layout metrics when present, else the desired width rounded up, plus 0.5
 * when TextLayoutUtils asks for padding; NaN marks width and height as not yet computed.
 */
package unnamed

import android.text.BoringLayout
import android.text.Layout
import android.text.TextPaint
import kotlin.math.ceil

class TextMeasurer(
  private val text: CharSequence,
  private val paint: TextPaint,
  private val textDirection: Int
) {
  private var metrics: BoringLayout.Metrics? = null
  /**
   * Needed because a null metrics result is cached too.
   */
  private var metricsCached = false
  private var width = Float.NaN
  private var height = Float.NaN
  fun getMetrics(): BoringLayout.Metrics? {
    if(!metricsCached) {
      val hintDirection = toTextDirectionHeuristic(textDirection)
      metrics = BoringLayoutCompat.instance.measure(
        text,
        paint,
        hintDirection
      )
      metricsCached = true
    }
    return metrics
  }

  fun getWidth(): Float {
    if(!width.isNaN()) return width
    var w = getMetrics()?.width?.toFloat() ?: -1f
    if(w < 0f) {
      w = ceil(Layout.getDesiredWidth(text, 0, text.length, paint))
    }
    if(TextLayoutUtils.needsWidthPadding(w, text, paint)) {
      w += 0.5f
    }

    width = w
    return width
  }

  fun getHeight(): Float {
    if(height.isNaN()) {
      height = TextLayoutUtils.measureHeight(text, paint)
    }
    return height
  }
}
