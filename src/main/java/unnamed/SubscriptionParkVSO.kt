package unnamed

import java.io.Serializable

/**
 * Serializable park record; location is a pair of doubles, compared field by field.
 */
data class SubscriptionParkVSO(val id: String, val name: String, val address: String, val location: Pair<Double, Double>, val timeZoneId: String): Serializable {
}
