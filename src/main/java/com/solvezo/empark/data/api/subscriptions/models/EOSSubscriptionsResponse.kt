/*
 * Holds the subscriptions and requests arrays of one response; Moshi handles its JSON conversion,
 * and both lists are required.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSSubscriptionResponse

import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSSubscriptionRequest

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EOSSubscriptionsResponse(
  val subscriptions: List<EOSSubscriptionResponse>,
  val requests: List<EOSSubscriptionRequest>
)
