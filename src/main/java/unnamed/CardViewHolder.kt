/*
 * View holder wrapping a CardComponent. `bindModel` fills the card from the item's cardConfig, and
 * `applyMargins` sets equal left and right margins plus a bottom margin.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.presentation.design_system.cards.CardComponent

class CardViewHolder(
    private val cardComponent: CardComponent,
    actionClickListener: ItemClickListener
) : BaseListItemViewHolder(cardComponent, actionClickListener) {

    fun bindModel(model: ActiveProductItem) {
        cardComponent.setupContent(model.cardConfig)
    }

    fun applyMargins(horizontalMargin: Float, bottomMargin: Float) {
        // The cast needs RecyclerView.LayoutParams already on the card. Floats are truncated, so
        // 12.7f becomes 12.
        val layoutParams =
            (cardComponent.layoutParams as RecyclerView.LayoutParams).apply {
                leftMargin = horizontalMargin.toInt()
                rightMargin = leftMargin
                this.bottomMargin = bottomMargin.toInt()
            }
        cardComponent.layoutParams = layoutParams
    }
}
