package unnamed

import com.solvezo.empark.data.enums.OpenedThroughType

/**
 * Parameters of an event that carries none: only its name identifies it.
 */
class EmptyEventData : EventData, AnalyticsParamsProvider {
    override fun toMap(comesFrom: OpenedThroughType): Map<String, Any> = emptyMap()

    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any> = emptyMap()
}
