/*
 * Holds the list of privacy and cookie consent items.
 */
package unnamed

public data class SetPrivacyAndCookiesConsentViewModel(
    public val consent: List<SetPrivacyAndCookiesItem>
)
