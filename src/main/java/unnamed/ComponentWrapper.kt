package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Wraps a list row's component; the [ContainerType] says where the row sits in its group.
 */
class ComponentWrapper<T : View>(context: Context, private val content: T) : FrameLayout(context) {

    init {
        addView(content, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /** Binds the wrapped component for a row placed as [containerType]. */
    fun bindContent(containerType: ContainerType, bind: (T) -> Unit) {
        bind(content)
    }

    enum class ContainerType {
        TOP, MIDDLE, BOTTOM, SINGLE;

        fun isFirst() = this == TOP || this == SINGLE

        fun isLast() = this == BOTTOM || this == SINGLE
    }
}
