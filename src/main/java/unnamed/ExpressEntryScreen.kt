/*
 * Named event with a fixed name and ComesFromEventParams data.
 */
package unnamed

class ExpressEntryScreen : NamedData {
	override val name: String
		get() = "OPENED_PARKING_ACCESS_PLATES"
	override val data: EventData = ComesFromEventParams()
}
