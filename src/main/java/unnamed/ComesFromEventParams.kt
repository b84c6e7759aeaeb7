package unnamed

import com.solvezo.empark.data.enums.OpenedThroughType

/**
 * Event parameters that only say where the screen was opened from: the COMES_FROM key with the
 * origin's label, left out when there is no origin (NONE).
 */
class ComesFromEventParams : EventData {
    override fun toMap(comesFrom: OpenedThroughType): Map<String, Any> {
        val params = mutableMapOf<String, Any>()
        comesFrom.label?.let { params[RelationKeys.COMES_FROM] = it }
        return params
    }
}
