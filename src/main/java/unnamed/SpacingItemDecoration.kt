package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    private val spacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // May be NO_POSITION for a view being removed.
        val position = parent.getChildAdapterPosition(view)

        // Always apply spacing to all sides
        outRect.left = spacing
        outRect.right = spacing
        outRect.top = spacing
        outRect.bottom = spacing

        // No left spacing on the first item and no right spacing on the last one
        if (position == 0) {
            outRect.left = 0
        }
        // Throws if no adapter is attached. A single item gets neither left nor right spacing.
        if (position == parent.adapter!!.itemCount - 1) {
            outRect.right = 0
        }
    }
}
