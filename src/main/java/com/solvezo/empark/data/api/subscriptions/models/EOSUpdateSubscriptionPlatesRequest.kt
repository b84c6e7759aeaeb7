/*
 * Request body carrying the full list of plates to set on a subscription.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.solvezo.empark.data.models.EOSPlateRegistration
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EOSUpdateSubscriptionPlatesRequest(
  val plates: List<EOSPlateRegistration>
)
