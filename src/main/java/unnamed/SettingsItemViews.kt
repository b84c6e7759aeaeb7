package unnamed

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.materialswitch.MaterialSwitch
import kotlin.jvm.JvmField

/**
 * JvmField exposes plain fields to Java with no getters. Each view stays null until assigned.
 */
class SettingsItemViews {
    @JvmField
    var container: LinearLayout? = null
    @JvmField
    var icon: ImageView? = null
    @JvmField
    var title: TextView? = null
    @JvmField
    var subtitle: TextView? = null
    @JvmField
    var value: TextView? = null
    @JvmField
    var arrow: ImageView? = null
    @JvmField
    var toggle: MaterialSwitch? = null
    @JvmField
    var footer: LinearLayout? = null
}
