/*
 * Adds top spacing above every RecyclerView item except the first one.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TopSpacingItemDecoration(private val spacing: Int): RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val itemCount = parent.adapter?.itemCount ?: 0
        // With five items, positions 1 to 4 get spacing. Position 0, a missing adapter (count 0)
        // and an unknown position (-1) get none.
        val shouldAddSpacing = parent.getChildAdapterPosition(view) in 1 until itemCount

        if (shouldAddSpacing) {
            outRect.top = spacing
        }
    }
}
