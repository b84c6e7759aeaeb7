/*
 * FrameLayout whose construction inflates CollapseActionBinding with the system LayoutInflater,
 * using this layout as parent, and keeps the binding in a private field; the internal constructor
 * limits creation to this module.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

class InflatingFrameLayout internal constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private var binding: CollapseActionBinding = (context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE
    ) as LayoutInflater).let {
        CollapseActionBinding.inflate(it, this)
    }
}
