package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives a list row built in code the layout params that inflating it against the RecyclerView
 * would give: full width, height wrapping its content.
 */
fun <T : View> T.applyItemLayoutParams(): T = apply {
    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}
