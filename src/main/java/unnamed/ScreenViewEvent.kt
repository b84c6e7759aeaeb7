/*
 * A named event with a fixed name and only comes-from params.
 */
package unnamed

class ScreenViewEvent : NamedData {
	override val data: EventData = ComesFromEventParams()
	override val name: String
		get() = "SUBSCRIPTION_PLAN_CONDITIONS_OPENED"
}
