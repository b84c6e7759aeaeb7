/*
 * JSON body for cancelling a request; status defaults to CANCELED_BY_USER unless given.
 */
package com.solvezo.empark.data.api.onsite_subscriptions.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EOSCancelSubscriptionRequest(
    @Json(name = "user_account_token")
    val accountToken: String,
    val status: EOSSubscriptionRequestStatus = EOSSubscriptionRequestStatus.CANCELED_BY_USER
)
