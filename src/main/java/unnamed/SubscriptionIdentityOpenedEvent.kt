/*
 * An event named SUBSCRIPTION_IDENTITY_VALIDATION_OPENED whose data is a new ComesFromEventParams.
 */
package unnamed

class SubscriptionIdentityOpenedEvent : NamedData {

	override val data: EventData = ComesFromEventParams()
	override val name: String
		get() = "SUBSCRIPTION_IDENTITY_VALIDATION_OPENED"
}
