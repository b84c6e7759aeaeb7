package unnamed

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import com.solvezo.empark.R

/**
 * Wraps a list row's component; the [ContainerType] says where the row sits in its group. With a
 * [backgroundColorAttr], the row is painted that colour, its outer corners rounded.
 */
class ComponentWrapper<T : View>(
    context: Context,
    private val content: T,
    @AttrRes private val backgroundColorAttr: Int? = null
) : FrameLayout(context) {

    init {
        addView(content, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /** Binds the wrapped component for a row placed as [containerType]. */
    fun bindContent(containerType: ContainerType, bind: (T) -> Unit) {
        backgroundColorAttr?.let { attr ->
            val radius = resources.getDimension(R.dimen.radius_M)
            val top = if (containerType.isFirst()) radius else 0f
            val bottom = if (containerType.isLast()) radius else 0f
            background = GradientDrawable().apply {
                setColor(ThemeColorResolver.resolveColorAttribute(context, attr))
                cornerRadii = floatArrayOf(top, top, top, top, bottom, bottom, bottom, bottom)
            }
        }
        bind(content)
    }

    enum class ContainerType {
        TOP, MIDDLE, BOTTOM, SINGLE;

        fun isFirst() = this == TOP || this == SINGLE

        fun isLast() = this == BOTTOM || this == SINGLE

        companion object {
            /** The place of the row at index in a group of listSize rows. */
            fun buildOf(index: Int, listSize: Int): ContainerType = when {
                listSize <= 1 -> SINGLE
                index == 0 -> TOP
                index == listSize - 1 -> BOTTOM
                else -> MIDDLE
            }
        }
    }
}
