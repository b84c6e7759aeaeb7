/*
 * The top-level reply, holding a list of subscriptions and a list of subscription requests; both
 * are required.
 */
package com.solvezo.empark.data.api.onsite_subscriptions.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EOSSubscriptionsResponse(
        val subscriptions: List<EOSSubscriptionResponse>,
        val requests: List<EOSSubscriptionRequest>
)
