/*
 * Keeps analytics consent in the consent store held by PreferenceStores, with ConsentMapper
 * converting between stored Firebase consent types and the String-to-Boolean map that callers use;
 * setAccepted saves a map built from one flag, while setConsents first loads and merges.
 */
package unnamed

import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsConsentStore(
    private val sharedPreferences: PreferenceStores
) : ConsentStore {

    override fun getConsents(): Map<String, Boolean>? {
        return ConsentMapper.toBooleanMap(sharedPreferences.consentStore.loadConsents())
    }

    override fun setAccepted(accepted: Boolean) {
        val consentMap: Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> = ConsentMapper.createConsentMap(accepted)
        sharedPreferences.consentStore.saveConsents(consentMap)
    }

    override fun setConsents(map: Map<String, Boolean>) {
        val existingConsents = sharedPreferences.consentStore.loadConsents()
        val mappedConsents = ConsentMapper.toConsentTypeMap(map)
        // Map plus lets the new value win on a shared key, and orEmpty treats a missing stored map
        // as empty.
        val mergedConsents = existingConsents.orEmpty() + mappedConsents
        sharedPreferences.consentStore.saveConsents(mergedConsents)
    }
}
