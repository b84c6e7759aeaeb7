package unnamed

import android.content.res.Resources

/**
 * Gives the image size suffix for the screen's density ("1x", "2x" or "3x"), that campaign image
 * URL templates put in place of "[SIZE]".
 */
class DefaultStringProvider : StringProvider {
    override fun get(): String {
        val density = Resources.getSystem().displayMetrics.density
        return when {
            density >= 3f -> "3x"
            density >= 2f -> "2x"
            else -> "1x"
        }
    }
}
