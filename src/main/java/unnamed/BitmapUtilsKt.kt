/*
 * Turns drawable resources and views into ARGB_8888 bitmaps by drawing each one at its intrinsic
 * or measured size onto a canvas backed by a new bitmap. It can also wrap the result as a map
 * BitmapDescriptor, or look up a drawable resource id by its name.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/**
 * Each step is null-guarded, so a missing drawable yields null; bounds are set before drawing
 * because a drawable with its default empty bounds leaves the bitmap blank.
 */
fun Context.toBitmapDescriptor(@DrawableRes vectorResId: Int): BitmapDescriptor? {
    val drawable: Drawable? = ContextCompat.getDrawable(this, vectorResId)
    drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    val bitmap = drawable?.intrinsicWidth?.let {
        Bitmap.createBitmap(
            it,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
    }

    val canvas = bitmap?.let { Canvas(it) }
    canvas?.let { drawable?.draw(it) }


    return bitmap?.let { BitmapDescriptorFactory.fromBitmap(it) }
}

fun Context.toBitmap(
    @DrawableRes drawableRes: Int,
    @ColorRes tintRes: Int? = null,
): Bitmap? {
    val drawable: Drawable? = ContextCompat.getDrawable(this, drawableRes)
    drawable?.let {
        tintRes?.let { color ->
            drawable.mutate()
            drawable.setTint(ContextCompat.getColor(this, color))
        }

        val canvas = Canvas()
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        canvas.setBitmap(bitmap)

        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)

        return bitmap
    }
    return null
}

fun viewToBitmap(view: View): Bitmap {
    // An UNSPECIFIED spec of 0 lets the view report its own preferred size; layout must run before
    // draw so drawing uses those bounds.
    val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    view.measure(measureSpec, measureSpec)

    val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    view.draw(canvas)

    return bitmap
}

/**
 * Returns 0 when the app package has no drawable with that name.
 */
fun getDrawableResId(context: Context, aString: String): Int =
    context.resources.getIdentifier(aString, "drawable", context.packageName)
