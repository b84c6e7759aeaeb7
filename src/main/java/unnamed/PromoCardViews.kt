/*
 * Holds optional title and image view references, exposed as plain Java fields.
 */
package unnamed

import android.widget.ImageView
import android.widget.TextView
import kotlin.jvm.JvmField

class PromoCardViews {
    @JvmField
    var title: TextView? = null
    @JvmField
    var image: ImageView? = null
}
