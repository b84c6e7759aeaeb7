package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable

/**
 * The image of a campaign card, with the cell's ripple over it when pressed.
 */
object PromoDrawableFactory {

    fun create(context: Context, promoImage: Bitmap, rippleColor: Int): Drawable =
        RippleDrawable(
            ColorStateList.valueOf(rippleColor),
            BitmapDrawable(context.resources, promoImage),
            null
        )
}
