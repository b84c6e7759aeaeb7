/*
 * Saves and loads Firebase Analytics consent statuses keyed by consent type. It also answers
 * whether ad user data is consented.
 */
package unnamed

import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType

interface FirebaseConsentStore {
    fun saveConsents(map: Map<ConsentType, ConsentStatus>)

    fun loadConsents(): Map<ConsentType, ConsentStatus>?

    fun isAdUserDataConsented(): Boolean
}
