/*
 * Six subscription states; their ordinals follow the declaration order, so reordering the
 * constants changes the ordinals.
 */
package com.solvezo.empark.data.api.subscriptions.models

enum class SubscriptionStatus {
    ACTIVE,
    INACTIVE,
    CANCELLED,
    MISSING_PAYMENT,
    UNSTARTED,
    UNKNOWN,
}
