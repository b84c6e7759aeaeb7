package unnamed

/**
 * [CookiesInteractor] over the consent API that PrivacyModule3 provides.
 */
internal class CookiesInteractorImpl(
    privacyAndCookiesInteractor: ConsentApi,
) : CookiesInteractor, ConsentApi by privacyAndCookiesInteractor
