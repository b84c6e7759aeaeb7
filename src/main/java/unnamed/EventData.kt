package unnamed

import com.solvezo.empark.data.enums.OpenedThroughType

/**
 * Parameters of an analytics navigation event (NamedData.data), given the way the screen was
 * opened; NamedData.toDataMap turns them into the map sent with the event.
 */
interface EventData {
    fun toMap(comesFrom: OpenedThroughType): Map<String, Any>
}
