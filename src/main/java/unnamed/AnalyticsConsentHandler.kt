package unnamed

import org.koin.core.component.inject

class AnalyticsConsentHandler(
    private val analyticsConsentFacade: AnalyticsConsentFacadeHolder
) : BaseViewModel(), AnalyticsConsentInteractor {

    private val consentService: AnswerRepository by inject()
    private val consentState: PhoneConfig by inject()

    override suspend fun confirm(): Result2<Unit> =
        consentService.confirm().onSuccess {
            // Runs only on success; the facade is not called while no consent map exists.
            val consentMap = consentState.config.consentMap
            if (consentMap != null) {
                analyticsConsentFacade.onConsentUpdated(consentMap)
            }
        }

    /**
     * Dismissible only once a consent map is present.
     */
    override fun isDismissible(): Boolean = consentState.config.consentMap != null
}
