/*
 * Sealed base pairing an image request with an optional drawable.
 */
package unnamed

import android.graphics.drawable.Drawable

sealed class ItemIcon {
  abstract val action: ItemImageRequest
  abstract val icon: Drawable?
}
