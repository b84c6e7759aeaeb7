/*
 * Holds nullable, freely assignable references to the views of one item, all null until a caller
 * sets them. @JvmField exposes each one as a plain Java field without a getter or setter.
 */
package unnamed

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.switchmaterial.SwitchMaterial
import kotlin.jvm.JvmField

class SettingsItemViews {
    @JvmField
    var rootLayout: LinearLayout? = null
    @JvmField
    var icon: ImageView? = null
    @JvmField
    var title: TextView? = null
    @JvmField
    var valueTitle: TextView? = null
    @JvmField
    var valueSubtitle: TextView? = null
    @JvmField
    var arrow: ImageView? = null
    @JvmField
    var itemSwitch: SwitchMaterial? = null
    @JvmField
    var textContainer: LinearLayout? = null
}
