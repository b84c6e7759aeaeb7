package unnamed

/**
 * Each call returns a CancellableJob2 and reports its outcome through completion as a Result2.
 */
interface ConsentApi {

    fun loadConsents(
            completion: (Result2<PrivacyAndCookiesConsentViewModel>) -> Unit,
    ): CancellableJob2

    fun submitConsents(
        consentItems: List<SetPrivacyAndCookiesItem>,
        completion: (Result2<SetPrivacyAndCookiesConsentViewModel>) -> Unit,
    ): CancellableJob2

    fun setConsent(
        accepted: Boolean,
        completion: (Result2<SetPrivacyAndCookiesConsentViewModel>) -> Unit,
    ): CancellableJob2
}
