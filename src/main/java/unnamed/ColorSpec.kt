/*
 * Describes a color in one of four forms and turns each into a ColorStateList against a Context
 * only when resolve is called.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes

sealed interface ColorSpec {

    /**
     * ColorInt and StateList always return a value, but Res and Attr may return null, so callers
     * must handle a missing color.
     */
    fun resolve(context: Context): ColorStateList?

    data class ColorInt(@param:androidx.annotation.ColorInt private val colorInt: Int) : ColorSpec {
        override fun resolve(context: Context): ColorStateList = ColorStateList.valueOf(colorInt)
    }

    data class Res(@param:ColorRes private val colorRes: Int) : ColorSpec {
        override fun resolve(context: Context): ColorStateList? =
            androidx.core.content.ContextCompat.getColorStateList(context, colorRes)
    }

    /**
     * Looks the attribute up in the context's theme through ThemeColorResolver.
     */
    data class Attr(@param:AttrRes private val colorAttr: Int) : ColorSpec {
        override fun resolve(context: Context): ColorStateList? =
            ThemeColorResolver.resolveColorStateList(context, colorAttr)
    }

    data class StateList(private val colorStateList: ColorStateList) : ColorSpec {
        override fun resolve(context: Context): ColorStateList = colorStateList
    }
}
