package unnamed

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import kotlin.math.roundToInt

object HexColorUtils {
    /**
     * The colour of [colorHex] with its alpha set to [alpha] (0 to 1), as "#AARRGGBB": "#FF0000"
     * with 0.25 gives "#40FF0000". An unparsable colour throws IllegalArgumentException.
     */
    fun withAlpha(colorHex: String, alpha: Double): String =
        String.format("#%08X", ColorUtils.setAlphaComponent(Color.parseColor(colorHex), (alpha * 255).roundToInt()))
}
