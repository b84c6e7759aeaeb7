/*
 * Models an active subscription read from JSON and maps its fields onto IEOSSubscription, using
 * request_token as the identifier and activated_at as the date.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSSubscriptionRequestStatus

import com.solvezo.empark.data.models.EOSDateObject
import com.solvezo.empark.data.models.EOSPlateRegistration
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
class EOSSubscription(override val token: String,
                      override val plates: List<EOSPlateRegistration>,
                      override val description: String? = null,
                      @Json(name = "request_token")val requestToken: String,
                      @Json(name = "account_token")var accountToken: String? = null,
                      @Json(name = "context_token")override val contextToken: String? = null,
                      @Json(name = "plates_updatable")val platesUpdatable: Boolean? = null,
                      @Json(name = "max_plates")val maxPlates: Int? = null,
                      @Json(name = "created_at")val createdAt: EOSDateObject? = null,
                      @Json(name = "activated_at")val activatedAt: EOSDateObject? = null,
                      @Json(name = "cancelation_date")val cancellationDate: EOSDateObject? = null) : IEOSSubscription {

    override val identifier: String
        get() = requestToken

    /**
     * The card number is always null here.
     */
    override val cardNumber: String?
        get() = null

    /**
     * Null when activated_at is absent or null; createdAt is not used as a fallback.
     */
    override val date: Date?
        get() = activatedAt?.asDate()

    /**
     * Fixed to APPROVED whatever the JSON holds; no status field is read.
     */
    override val requestStatus: EOSSubscriptionRequestStatus
        get() = EOSSubscriptionRequestStatus.APPROVED

    /**
     * A missing max_plates reads as 0 allowed plates.
     */
    override val maxAllowedPlates: Int
        get() = maxPlates ?: 0
}
