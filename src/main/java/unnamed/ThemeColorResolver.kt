package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

/**
 * Resolves color theme attributes of the context's theme.
 */
object ThemeColorResolver {
    /**
     * The color that [colorAttr] holds in the theme of [context]; a color state list gives its
     * default color. 0 when the theme does not set the attribute.
     */
    @JvmStatic
    @ColorInt
    fun resolveColorAttribute(context: Context, @AttrRes colorAttr: Int): Int =
        resolveColorStateList(context, colorAttr)?.defaultColor ?: 0

    /**
     * The color state list (or plain color) that [colorAttr] holds in the theme of [context], or
     * null when the theme does not set it.
     */
    @JvmStatic
    fun resolveColorStateList(context: Context, @AttrRes colorAttr: Int): ColorStateList? {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(colorAttr, value, true)) return null
        return if (value.resourceId != 0) {
            ContextCompat.getColorStateList(context, value.resourceId)
        } else {
            ColorStateList.valueOf(value.data)
        }
    }
}
