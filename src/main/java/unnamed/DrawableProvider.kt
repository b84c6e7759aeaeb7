/*
 * Extends DrawableCallback with a getter for a drawable that may be absent.
 */
package unnamed

import android.graphics.drawable.Drawable

interface DrawableProvider : DrawableCallback {
    fun getDrawable(): Drawable?
}
