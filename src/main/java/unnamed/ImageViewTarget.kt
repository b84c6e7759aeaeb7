/*
 * Adapts an ImageView as a drawable target that reads and writes its image drawable; two targets
 * are equal exactly when their views are equal, matching hashCode.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.widget.ImageView

open class ImageViewTarget(override val view: ImageView) : AnimatableDrawableTarget<ImageView>() {

  override fun getDrawable(): Drawable? = view.drawable

  override fun setDrawable(value: Drawable?) {
    view.setImageDrawable(value)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    return other is ImageViewTarget && view == other.view
  }

  override fun hashCode() = view.hashCode()
}
