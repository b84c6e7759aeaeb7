/*
 * RecyclerView decoration that pads only CardComponent items. Each card gets a spacing_M margin on
 * both sides and a spacing_S gap below it, except the last adapter item.
 */
package unnamed

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.cards.CardComponent

class CardSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Non-card views get no offsets, because the check below skips them entirely.
        val itemPosition = parent.getChildViewHolder(view).bindingAdapterPosition

        if (view is CardComponent) {
            applySpacing(parent, outRect, itemPosition, state.itemCount)
        }
    }

    private fun applySpacing(parent: RecyclerView, outRect: Rect, itemPosition: Int, count: Int) {
        val res = parent.context.resources

        val verticalSpacing = res.getDimension(R.dimen.spacing_S)
        val outerSpacing = res.getDimension(R.dimen.spacing_M)

        outRect.right = outerSpacing.toInt()
        // Left copies right so the card stays horizontally centred.
        outRect.left = outRect.right

        // With state.itemCount 5, positions 0 to 3 get spacing_S below and position 4 gets zero.
        if (itemPosition != count - 1) {
            outRect.bottom = verticalSpacing.toInt()
        } else {
            outRect.bottom = 0
        }
    }
}
