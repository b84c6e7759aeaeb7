/*
 * Serializable pair of a city name and an optional position name, compared and hashed by both
 * fields.
 */
package unnamed

import java.io.Serializable

class HistoryCity(
        val cityName: String,
        val positionName: String?
) : Serializable {
    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is HistoryCity -> return false
            cityName != other.cityName -> return false
            positionName != other.positionName -> return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Combines both fields so that equal objects hash alike; a null positionName contributes
        // 0.
        return 31 * cityName.hashCode() +
                (positionName?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "HistoryCityVSO(cityName=$cityName, positionName=$positionName)"
    }


}
