/*
 * Models one approved subscription parsed from JSON by its generated Moshi adapter, and exposes it
 * through IEOSSubscription by deriving the interface values from the parsed fields. Only
 * constructor parameters travel through the adapter. The derived getters and cardNumber are
 * neither read from JSON nor written to it.
 */
package com.solvezo.empark.data.api.onsite_subscriptions.models

import com.solvezo.empark.data.models.EOSDateObject
import com.solvezo.empark.data.models.EOSPlateRegistration
import java.util.Date
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EOSSubscriptionResponse(
    override val token: String,
    override val plates: List<EOSPlateRegistration>,
    override val description: String? = null,
    @Json(name = "request_token")
    val requestToken: String,
    @Json(name = "account_token")
    var accountToken: String? = null,
    @Json(name = "context_token")
    override val contextToken: String? = null,
    @Json(name = "plates_updatable")
    val platesUpdatable: Boolean? = null,
    @Json(name = "max_plates")
    val maxPlates: Int? = null,
    @Json(name = "created_at")
    val createdAt: EOSDateObject? = null,
    @Json(name = "activated_at")
    val activatedAt: EOSDateObject? = null,
    @Json(name = "cancelation_date")
    val cancellationDate: EOSDateObject? = null
) : IEOSSubscription {

    /**
     * An absent or null max_plates gives 0, so callers get an Int allowance and never null.
     */
    override val maxAllowedPlates: Int
        get() = maxPlates ?: 0

    override var cardNumber: String? = null
        private set

    /**
     * Null whenever activated_at was absent or null in the JSON.
     */
    override val date: Date?
        get() = activatedAt?.asDate()

    /**
     * Fixed value: every instance of this type reports APPROVED.
     */
    override val requestStatus: EOSSubscriptionRequestStatus
        get() = EOSSubscriptionRequestStatus.APPROVED

    /**
     * Keyed on request_token, not on token.
     */
    override val identifier: String
        get() = requestToken
}
