package unnamed

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Hands the analytics consent to EMMA: it tracks only while the analytics storage consent is
 * granted, and a map without that key counts as denied.
 */
class EmmaConsentListener(private val emmaFacade: AnalyticsTracker) : ConsentListener {
    override fun onConsentUpdated(consentMap: Map<String, Boolean>) {
        emmaFacade.setAnalyticsEnabled(consentMap[FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE.name] == true)
    }
}
