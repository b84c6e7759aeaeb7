/*
 * Model of a subscription request as exchanged with the server, also exposed through
 * IEOSSubscription. Only token and plates are required. The other properties default to null, and
 * @Json maps their snake_case keys.
 */
package com.solvezo.empark.data.api.onsite_subscriptions.models

import com.solvezo.empark.data.models.EOSDateObject
import com.solvezo.empark.data.models.EOSPlateRegistration
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EOSSubscriptionRequest(
    override var token: String,
    override var plates: List<EOSPlateRegistration>,
    override var description: String? = null,
    var status: EOSSubscriptionRequestStatus? = null,
    @Json(name = "account_token")
    var accountToken: String? = null,
    @Json(name = "context_token")
    override var contextToken: String? = null,
    @Json(name = "card_number")
    override var cardNumber: String? = null,
    @Json(name = "created_at")
    var createdAt: EOSDateObject? = null
) : IEOSSubscription {
    override val identifier: String
        get() = token

    override val requestStatus: EOSSubscriptionRequestStatus?
        get() = status

    /**
     * This is null when createdAt is absent.
     */
    override val date
        get() = createdAt?.asDate()

    /**
     * Fixed at one plate, whatever the plates list holds.
     */
    override val maxAllowedPlates: Int
        get() = 1
}
