/*
 * Rows the subscriptions list can hold: an empty-state marker, a retry row with its attempt
 * number, and a subscription with prepared card content.
 */
package com.solvezo.empark.presentation.subscriptions.list

import unnamed.CardContent
import unnamed.SimpleSubscriptionViewModel

sealed interface SubscriptionsListItem {
    data object EmptyState : SubscriptionsListItem
    data class Retry(val retryCount: Int) : SubscriptionsListItem
    data class Subscription(
        val subscription: SimpleSubscriptionViewModel,
        val cardContent: CardContent
    ) : SubscriptionsListItem
}
