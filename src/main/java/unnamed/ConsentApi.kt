package unnamed

/**
 * Each call returns a CancellableTask and reports its outcome through completion as a DataResult.
 */
interface ConsentApi {

    fun loadConsents(
            completion: (DataResult<PrivacyAndCookiesConsentViewModel>) -> Unit,
    ): CancellableTask

    fun submitConsents(
        consentItems: List<SetPrivacyAndCookiesItem>,
        completion: (DataResult<SetPrivacyAndCookiesConsentViewModel>) -> Unit,
    ): CancellableTask

    fun setConsent(
        accepted: Boolean,
        completion: (DataResult<SetPrivacyAndCookiesConsentViewModel>) -> Unit,
    ): CancellableTask
}
