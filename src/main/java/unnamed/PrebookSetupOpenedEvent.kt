/*
 * Names an analytics event that holds the park name; its payload map is built only when toMap is
 * given the opening source.
 */
package unnamed

import com.solvezo.empark.data.enums.OpenedThroughType

/**
 * Logged when the prebook setup screen shows the form of a park.
 */
class PrebookSetupOpenedEvent(parkName: String) : NamedData {
    override val name: String = "BOOKING_SET_UP_OPENED"
    override val data: EventData = PrebookSetupOpenedData(parkName)

    private class PrebookSetupOpenedData(private val parkName: String) : EventData {
        // Each call builds a fresh map, so changes a caller makes to it never reach later calls.
        override fun toMap(comesFrom: OpenedThroughType): Map<String, Any> = mutableMapOf<String, Any>().apply {
            put(RelationKeys.COMES_FROM, comesFrom.label.toString())
            put(AnalyticsNames.parkKey, parkName)
        }
    }
}
