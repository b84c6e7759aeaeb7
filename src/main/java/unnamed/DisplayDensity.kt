/*
 * Converts dp values to pixels and maps the screen's dpi to an Android density bucket name.
 */
package unnamed

import android.content.Context
import com.solvezo.empark.TelparkApplication

class DisplayDensity {
    companion object {
        fun dpToPx(context: Context, dp: Float): Int {
            val density: Float = context.getResources().getDisplayMetrics().density
            // Adding 0.5 before truncating rounds to the nearest pixel, so 3dp at density 1.5
            // gives 4.5 + 0.5 = 5.
            return (dp * density + 0.5f).toInt()
        }

        val densityQualifier: String
            get() {
                val densityDpi = TelparkApplication.instance.context
                    .getResources().getDisplayMetrics().densityDpi
                // Each bound is inclusive, so 240 dpi gives "hdpi" and any value above 480 gives
                // "xxxhdpi".
                return when {
                    densityDpi <= 160 -> "mdpi"
                    densityDpi <= 240 -> "hdpi"
                    densityDpi <= 320 -> "xhdpi"
                    densityDpi <= 480 -> "xxhdpi"
                    else -> "xxxhdpi"
                }
            }
    }
}
