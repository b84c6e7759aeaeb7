/*
 * Wraps a Bitmap as SizedContent; sizes and preferred width come straight from the bitmap.
 */
package unnamed

import android.graphics.Bitmap

class BitmapImage(val bitmap: Bitmap) : SizedContent {
    override val width: Int
        get() = bitmap.width

    override val height: Int
        get() = bitmap.height

    override fun reset() {
        // Only asks Android to prepare the bitmap for drawing.
        bitmap.prepareToDraw()
    }

    override fun getPreferredWidth(): Int {
        return bitmap.width
    }
}
