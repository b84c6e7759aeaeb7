package unnamed

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType

/**
 * Maps between [FirebaseAnalytics.ConsentType]/[FirebaseAnalytics.ConsentStatus] and plain
 * maps keyed by the consent type name with a granted flag as value.
 */
object ConsentMapper {

    /**
     * Keys that are not exact ConsentType names are skipped, and an empty input gives an empty
     * map.
     */
    fun toConsentTypeMap(map: Map<String, Boolean>): Map<ConsentType, ConsentStatus> =
        buildMap {
            map.forEach { (key, granted) ->
                val type = key.toConsentTypeOrNull() ?: return@forEach
                put(type, granted.toConsentStatus())
            }
        }

    /** Grants/denies all four consent types at once using [accepted] as the status. */
    fun createConsentMap(accepted: Boolean): Map<ConsentType, ConsentStatus> {
        val status = accepted.toConsentStatus()
        return mapOf(
            ConsentType.ANALYTICS_STORAGE to status,
            ConsentType.AD_STORAGE to status,
            ConsentType.AD_USER_DATA to status,
            ConsentType.AD_PERSONALIZATION to status
        )
    }

    /**
     * Because this `when` is exhaustive over the enum, a new ConsentStatus value will not compile
     * until it is handled here.
     */
    fun ConsentStatus.isGranted(): Boolean = when (this) {
        ConsentStatus.GRANTED -> true
        ConsentStatus.DENIED -> false
    }

    /**
     * Null input gives null. Keys are enum names, so toConsentTypeMap reads them back; for
     * example, AD_STORAGE→GRANTED becomes "AD_STORAGE" to true.
     */
    fun toBooleanMap(consentMap: Map<ConsentType, ConsentStatus>?): Map<String, Boolean>? =
        consentMap?.entries?.associate { (type, status) -> type.name to status.isGranted() }

    private fun Boolean.toConsentStatus(): ConsentStatus =
        if (this) ConsentStatus.GRANTED else ConsentStatus.DENIED

    // Unknown type names yield null instead of throwing
    private fun String.toConsentTypeOrNull(): ConsentType? =
        try {
            // The match is case-sensitive and must be exact.
            ConsentType.valueOf(this)
        } catch (e: IllegalArgumentException) {
            null
        }

}
