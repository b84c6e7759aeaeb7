/*
 * Persists analytics consent choices as one JSON string in SharedPreferences, using a Moshi map
 * adapter built once per instance. saveConsents and loadConsents go through shared helpers with
 * the same key, so what is saved is what later loads, and the load helper also receives
 * eventsFacade. isAdUserDataConsented builds on loadConsents and treats a missing map or a missing
 * entry as not granted.
 */
package unnamed

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

import android.content.SharedPreferences
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType

class AnalyticsConsentPreferenceStore(
    moshi: Moshi,
    private val preferences: SharedPreferences,
    private val eventsFacade: EventsFacade
) : FirebaseConsentStore, BlacklistInfoStore {

    /**
     * Types.newParameterizedType needs a Java class, so the raw MutableMap class stands in for the
     * map type.
     */
    private val adapter: JsonAdapter<Map<ConsentType, ConsentStatus>> = moshi.adapter(
        Types.newParameterizedType(
            MutableMap::class.java,
            ConsentType::class.java,
            ConsentStatus::class.java
        )
    )

    override fun saveConsents(map: Map<ConsentType, ConsentStatus>) {
        saveWithAdapter(preferences, KEY_PREFERENCE_CONSENT, map, adapter)
    }

    override fun loadConsents(): Map<ConsentType, ConsentStatus>? {
        return loadWithAdapter(preferences, KEY_PREFERENCE_CONSENT, adapter, eventsFacade)
    }

    override fun isAdUserDataConsented(): Boolean {
        val consentStatus = loadConsents()?.get(ConsentType.AD_USER_DATA)
        // with(ConsentMapper) brings its isGranted extension into scope; a null status falls
        // through to false.
        return consentStatus?.let { with(ConsentMapper) { it.isGranted() } } ?: false
    }

    companion object {
        /**
         * Changing this key leaves previously saved consents unread.
         */
        private const val KEY_PREFERENCE_CONSENT = "analytics_consent_values"
    }
}
