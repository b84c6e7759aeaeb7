/*
 * Pairs a condition's summary with its full text; implements java.io.Serializable.
 */
package unnamed

import java.io.Serializable

data class SubscriptionPlanConditionsItemVSO (
	val summary: String,
	val fullText: String
) : Serializable
