package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Holds one list row component, so the row can be given margins as a whole while the component
 * keeps its own layout.
 */
@SuppressLint("ViewConstructor")
class ListItemWrapper<T : View>(context: Context, private val component: T) : FrameLayout(context) {

    init {
        addView(component, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /** Shows the row at [item]'s place: [setup] sets the wrapped component up. */
    fun update(item: ItemPosition, setup: (T) -> Unit) {
        setup(component)
    }

    /** Where a row stands in its group. */
    data class ItemPosition(val isFirst: Boolean, val isLast: Boolean)
}
