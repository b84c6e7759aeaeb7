/*
 * Common view of a subscription: identifiers, registered plates, plate limit and optional details.
 * It extends Serializable, so implementing classes are meant to be Java-serializable.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSSubscriptionRequestStatus

import com.solvezo.empark.data.models.EOSPlateRegistration
import java.io.Serializable
import java.util.Date

interface IEOSSubscription: Serializable {
  val identifier: String
  val token: String
  val plates: List<EOSPlateRegistration>
  val maxAllowedPlates: Int
  val description: String?
  val date: Date?
  val contextToken: String?
  val cardNumber: String?
  val requestStatus: EOSSubscriptionRequestStatus?
}
