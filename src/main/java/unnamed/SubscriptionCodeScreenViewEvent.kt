/*
 * Screen-opened event with a fixed name and only comes-from params.
 */
package unnamed

class SubscriptionCodeScreenViewEvent : NamedData {
	override val data: EventData = ComesFromEventParams()
	override val name: String
		get() = "SUBSCRIPTION_IDENTITY_VALIDATION_CODE_OPENED"
}
