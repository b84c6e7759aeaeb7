package unnamed

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Adds bottom margin to [RecyclerView] entries, skipping the last element and the excluded view type.
 */
class BottomSpacingItemDecoration(
    private val spacingValue: Float,
    private val excludedViewType: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildViewHolder(view).bindingAdapterPosition
        val itemCount = state.itemCount
        val currentItemViewType = parent.adapter?.getItemViewType(position)
        // getItemViewType(position + 1) can fail past the adapter's end. The exception is
        // swallowed and no offset is set.
        try {
            val nextItemViewType = parent.adapter?.getItemViewType(position + 1)
            // Spacing is added only when this item is not the last one and neither it nor the next
            // item is of the excluded type. So an item directly above an excluded item gets no
            // bottom gap.
            if (position != itemCount - 1
                && (currentItemViewType == null || currentItemViewType != excludedViewType)
                && (nextItemViewType == null || nextItemViewType != excludedViewType)
            ) {
                outRect.bottom = spacingValue.toInt()
            }
        } catch (e: IndexOutOfBoundsException) {
            // The next position may lie past the end of the adapter.
        }
    }
}
