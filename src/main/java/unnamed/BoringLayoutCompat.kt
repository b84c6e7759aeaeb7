/*
 * Builds and measures BoringLayout objects the same way on every API level by checking
 * Build.VERSION.SDK_INT and calling BoringLayoutApi33 on TIRAMISU and up, or BoringLayoutLegacy
 * otherwise. The Metrics from measure are the input that createBoringLayout needs, and
 * usesFallbackLineSpacing reports on a layout built here.
 */
package unnamed

import android.os.Build
import android.text.BoringLayout
import android.text.Layout
import android.text.TextDirectionHeuristic
import android.text.TextPaint
import android.text.TextUtils

object BoringLayoutCompat {
    fun createBoringLayout(
        text: CharSequence,
        paint: TextPaint,
        width: Int,
        metrics: BoringLayout.Metrics,
        alignment: Layout.Alignment,
        includePadding: Boolean,
        useFallbackLineSpacing: Boolean,
        ellipsize: TextUtils.TruncateAt?,
        ellipsizedWidth: Int
    ): BoringLayout {
        // Both widths are checked before the branch, so a negative value throws
        // IllegalArgumentException on every API level.
        require(width >= 0) { "negative width" }
        require(ellipsizedWidth >= 0) { "negative ellipsized width" }

        // On SDK 32 the else branch runs and useFallbackLineSpacing is never passed on, so the
        // flag only takes effect from TIRAMISU (33) up.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The fixed 1.0f and 0.0f are the same on both branches, so callers cannot vary them.
            BoringLayoutApi33.create(
                text,
                paint,
                width,
                alignment,
                1.0f,
                0.0f,
                metrics,
                includePadding,
                useFallbackLineSpacing,
                ellipsize,
                ellipsizedWidth
            )
        } else {
            BoringLayoutLegacy.create(
                text,
                paint,
                width,
                alignment,
                1.0f,
                0.0f,
                metrics,
                includePadding,
                ellipsize,
                ellipsizedWidth
            )
        }
    }

    fun usesFallbackLineSpacing(layout: BoringLayout): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BoringLayoutApi33.isFallbackLineSpacingEnabled(layout)
        } else {
            // This matches createBoringLayout: below TIRAMISU the fallback flag is never applied,
            // so false is reported without reading the layout.
            false
        }
    }

    fun measure(
        text: CharSequence,
        paint: TextPaint,
        textDir: TextDirectionHeuristic
    ): BoringLayout.Metrics? {
        // A null from either helper is returned unchanged.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BoringLayoutApi33.measure(text, paint, textDir)
        } else {
            BoringLayoutLegacy.measure(text, paint, textDir)
        }
    }
}
