package unnamed

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/**
 * The color that the theme attribute [colorAttr] holds in this context's theme (0 when unset).
 */
@ColorInt
fun Context.getColorFromAttr(@AttrRes colorAttr: Int): Int =
    ThemeColorResolver.resolveColorAttribute(this, colorAttr)

/**
 * The color state list that the theme attribute [colorAttr] holds in this context's theme; a
 * plain color gives a one-color list, and an unset attribute gives transparent.
 */
fun Context.getColorStateListFromAttr(@AttrRes colorAttr: Int): ColorStateList =
    ThemeColorResolver.resolveColorStateList(this, colorAttr) ?: ColorStateList.valueOf(0)
