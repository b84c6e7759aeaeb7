/*
 * A common read-only view of a subscription. EOSSubscriptionResponse implements it, deriving
 * maxAllowedPlates, date, identifier and requestStatus from its parsed fields.
 */
package com.solvezo.empark.data.api.onsite_subscriptions.models

import com.solvezo.empark.data.models.EOSPlateRegistration
import java.io.Serializable
import java.util.Date

interface IEOSSubscription : Serializable {
    val token: String
    val description: String?
    val plates: List<EOSPlateRegistration>
    val maxAllowedPlates: Int
    val date: Date?
    val cardNumber: String?
    val contextToken: String?
    val identifier: String
    val requestStatus: EOSSubscriptionRequestStatus?
}
