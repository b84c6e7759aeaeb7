/*
 * Holds StaticLayout.Builder.setUseLineSpacingFromFallbacks in one static method, which passes the
 * flag straight to the builder.
 */
package unnamed

import android.text.StaticLayout
import kotlin.jvm.JvmStatic

private object StaticLayoutBuilderHelper {
    @JvmStatic
    fun setLineSpacingFromFallbacks(builder: StaticLayout.Builder, useFallbackLineSpacing: Boolean) {
        builder.setUseLineSpacingFromFallbacks(useFallbackLineSpacing)
    }
}
