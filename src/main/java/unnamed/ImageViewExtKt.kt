/*
 * Sets an ImageView's drawable and tints it from a theme attribute; a null attribute clears the
 * tint.
 */
package unnamed

import android.widget.ImageView

fun ImageView.setImageResourceAndTint(drawableRes: Int, tintAttr: Int?) {
    setImageResource(drawableRes)
    setImageTintFromAttr(tintAttr)
}

fun ImageView.setImageTintFromAttr(tintAttr: Int?) {
    imageTintList = tintAttr?.let {
        ThemeColorResolver.resolveColorStateList(context, it)
    }
}
