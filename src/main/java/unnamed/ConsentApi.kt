package unnamed

/**
 * Each call returns a CancellableTask and reports its outcome through completion as a Result2.
 */
interface ConsentApi {

    fun loadConsents(
            completion: (Result2<PrivacyAndCookiesConsentViewModel>) -> Unit,
    ): CancellableTask

    fun submitConsents(
        consentItems: List<SetPrivacyAndCookiesItem>,
        completion: (Result2<SetPrivacyAndCookiesConsentViewModel>) -> Unit,
    ): CancellableTask

    fun setConsent(
        accepted: Boolean,
        completion: (Result2<SetPrivacyAndCookiesConsentViewModel>) -> Unit,
    ): CancellableTask
}
