/*
 * Pairs a user account token, serialized as user_account_token, with a status that defaults to
 * CANCELED_BY_USER when it is omitted.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSSubscriptionRequestStatus

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EOSCancelSubscriptionRequest(@Json(name = "user_account_token") val accountToken: String,
                                   val status: EOSSubscriptionRequestStatus = EOSSubscriptionRequestStatus.CANCELED_BY_USER)
