/*
 * Syncs the stored consent answers and, only when that succeeds, passes any saved consents to the
 * injected listener; dismissal is allowed only once consents are saved.
 */
package unnamed

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AnalyticsConsentHandler(
    private val analyticsConsentFacade: ConsentListener
) : KoinComponent, ErrorListener {

    private val consentService: AnswerRepository by inject()
    private val consentState: SdkPreferences by inject()

    override suspend fun confirm(): DataResult<Unit> =
        consentService.syncAnswers().onSuccess {
            // A null map means nothing is saved yet, so the listener is not called.
            val consentMap = consentState.savedConsents.getConsents()
            if (consentMap != null) {
                analyticsConsentFacade.onConsentUpdated(consentMap)
            }
        }

    override fun isDismissible(): Boolean = consentState.savedConsents.getConsents() != null
}
