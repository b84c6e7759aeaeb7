package unnamed

import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType

interface ConsentStore2 {
    /**
     * A status may be null for any consent type passed in.
     */
    fun setConsent(userConsent: Map<ConsentType, ConsentStatus?>)

    fun getConsent(): Map<ConsentType?, ConsentStatus?>?

    fun hasConsent(): Boolean
}
