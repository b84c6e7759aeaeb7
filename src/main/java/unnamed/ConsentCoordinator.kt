package unnamed

import org.koin.core.component.inject

class ConsentCoordinator(
    private val analyticsConsentFacade: ConsentListener,
) : ModuleContextComponent(), ConsentApi {
    private val consentService: Lazy<AnswerRepository> = inject()
    private val consentState: Lazy<DependencyProvider> = inject()

    private val consentStateInstance get() = consentState.value
    private val service get() = consentService.value

    override fun setConsent(consent: Boolean, completion: (Result<Consent>) -> Unit) =
        executeAsync(completion) {
            service.setConsent(consent)
                .onSuccess {
                    // One flag is applied to every key, so a single call grants or revokes all
                    // consents together.
                    analyticsConsentFacade.onConsentUpdated(
                        AnswerKeys.all().associateWith { consent }
                    )
                }
                // A failed update reports every consent as denied
                .onError {
                    analyticsConsentFacade.onConsentUpdated(
                        AnswerKeys.all().associateWith { false }
                    )
                }
                .map(ConsentMapper::toConsent)
        }

    override fun submitConsents(
        consentItems: List<ConsentItem>,
        completion: (Result<Consent>) -> Unit,
    ) =
        executeAsync(completion) {
            // After a successful submit, the listener gets the consents read back from the config,
            // not the submitted items, and is skipped when the config has none.
            service.submitConsents(ConsentMapper.toSubmitRequest(consentItems))
                .onSuccess { consentStateInstance.getConfig().getConsents()?.let(analyticsConsentFacade::onConsentUpdated) }
                .map(ConsentMapper::toConsent)
        }

    override fun loadConsents(completion: (Result<PrivacyAndCookiesConsentViewModel>) -> Unit) =
        executeAsync(completion) {
            // Loading re-notifies the listener the same way.
            service.loadConsents()
                .onSuccess { consentStateInstance.getConfig().getConsents()?.let(analyticsConsentFacade::onConsentUpdated) }
                .map(ConsentMapper::toViewModel)
        }
}
