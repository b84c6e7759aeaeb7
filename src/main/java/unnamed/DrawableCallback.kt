/*
 * Passes a drawable at start, success and error; each hook defaults to doing nothing.
 */
package unnamed

import android.graphics.drawable.Drawable

interface DrawableCallback {
    fun onStart(placeholder: Drawable?) = Unit
    fun onSuccess(result: Drawable) = Unit
    fun onError(error: Drawable?) = Unit
}
