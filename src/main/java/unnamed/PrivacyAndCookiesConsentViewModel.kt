/*
 * Immutable holder for the privacy and cookies consent item list.
 */
package unnamed

data class PrivacyAndCookiesConsentViewModel(val consent: List<PrivacyAndCookiesItemViewModel>)
