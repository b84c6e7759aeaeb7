/*
 * Routes consent calls to an injected AnswerRepository, hands each call's work and the caller's
 * completion to executeAsync, and on success pushes consent maps to the ConsentListener passed at
 * construction before mapping the repository result into a view model.
 */
package unnamed

import org.koin.core.component.inject

class ConsentCoordinator(
    private val analyticsConsentFacade: ConsentListener,
) : CoroutineContextComponent(), ConsentApi {
    /**
     * Koin resolves both dependencies lazily, on first use through the getters below.
     */
    private val consentService: Lazy<AnswerRepository> = inject()
    private val consentState: Lazy<SdkPreferences> = inject()

    private val consentStateInstance get() = consentState.value
    private val service get() = consentService.value

    override fun setConsent(consent: Boolean, completion: (DataResult<SetPrivacyAndCookiesConsentViewModel>) -> Unit) =
        executeAsync(completion) {
            service.saveAccepted(consent)
                .onSuccess {
                    // Every key in AnswerKeys.all gets the same flag, so consent=true marks all of
                    // them true.
                    analyticsConsentFacade.onConsentUpdated(
                        AnswerKeys.all.associateWith { consent }
                    )
                }
                // A failed update reports every consent as denied
                .onError {
                    analyticsConsentFacade.onConsentUpdated(
                        AnswerKeys.all.associateWith { false }
                    )
                }
                .map { SetPrivacyAndCookiesConsentViewModel(it.items) }
        }

    override fun submitConsents(
        consentItems: List<SetPrivacyAndCookiesItem>,
        completion: (DataResult<SetPrivacyAndCookiesConsentViewModel>) -> Unit,
    ) =
        executeAsync(completion) {
            // Sends the consents read back from SdkPreferences, not the submitted items; a null
            // from getConsents skips the notification.
            service.submitRequest(SubmitRequest(consentItems))
                .onSuccess { consentStateInstance.savedConsents.getConsents()?.let(analyticsConsentFacade::onConsentUpdated) }
                .map { SetPrivacyAndCookiesConsentViewModel(it.items) }
        }

    override fun loadConsents(completion: (DataResult<PrivacyAndCookiesConsentViewModel>) -> Unit) =
        executeAsync(completion) {
            // Same notification rule as submitConsents; each answer becomes one item view model.
            service.loadAnswers()
                .onSuccess { consentStateInstance.savedConsents.getConsents()?.let(analyticsConsentFacade::onConsentUpdated) }
                .map { answers ->
                    PrivacyAndCookiesConsentViewModel(
                        answers.answers.map { PrivacyAndCookiesItemViewModel(it.key, it.title, it.description, it.state) }
                    )
                }
        }
}
