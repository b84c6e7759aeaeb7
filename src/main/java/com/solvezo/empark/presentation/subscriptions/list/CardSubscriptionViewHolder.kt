/*
 * Shows one Subscription item as a CardComponent row. The card view and the click listener are
 * passed on to BaseListItemViewHolder, and bind only loads the item's card content into the card.
 */
package com.solvezo.empark.presentation.subscriptions.list

import com.solvezo.empark.presentation.design_system.cards.CardComponent
import com.solvezo.empark.presentation.subscriptions.list.SubscriptionsListItem.Subscription
import unnamed.BaseListItemViewHolder
import unnamed.ItemClickListener

class CardSubscriptionViewHolder(
    private val cardComponent: CardComponent,
    actionClickListener: ItemClickListener
) : BaseListItemViewHolder(cardComponent, actionClickListener) {

    fun bind(model: Subscription) {
        cardComponent.setupContent(model.cardContent)
    }
}
