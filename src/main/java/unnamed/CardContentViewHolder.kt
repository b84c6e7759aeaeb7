/*
 * Binds a CardContent into the CardComponent passed to the holder, which also hands that component
 * and the click listener to BaseListItemViewHolder.
 */
package unnamed

import com.solvezo.empark.presentation.design_system.cards.CardComponent

class CardContentViewHolder(
    private val cardComponent: CardComponent,
    actionClickListener: ItemClickListener
) : BaseListItemViewHolder(cardComponent, actionClickListener) {

    fun bind(cardViewModel: CardContent) {
        cardComponent.setupContent(cardViewModel)
    }

}
