/*
 * States a subscription request can be in; Moshi maps each by its constant name.
 */
package com.solvezo.empark.data.api.onsite_subscriptions.models

enum class EOSSubscriptionRequestStatus {
    APPROVED,
    PENDING_ACTION,
    CANCELED_BY_USER,
    REJECTED,
    UNKNOWN
}
