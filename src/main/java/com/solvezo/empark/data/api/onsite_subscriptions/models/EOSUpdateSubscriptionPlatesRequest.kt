/*
 * Request body serialized as one JSON object whose only field, plates, holds the plate
 * registrations.
 */
package com.solvezo.empark.data.api.onsite_subscriptions.models

import com.solvezo.empark.data.models.EOSPlateRegistration
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EOSUpdateSubscriptionPlatesRequest(
        val plates: List<EOSPlateRegistration>
)
