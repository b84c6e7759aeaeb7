package unnamed

/**
 * [CookiesInteractor] over the consent API that ConsentModule provides.
 */
internal class CookiesInteractorImpl(
    privacyAndCookiesInteractor: ConsentApi,
) : CookiesInteractor, ConsentApi by privacyAndCookiesInteractor
