/*
 * Contract for the current language, supported language and country checks, the selected country
 * and a locale string resolved from account data.
 */
package unnamed

import com.solvezo.empark.data.api.account.models.EOSAccountData

interface LocaleSettings : CountryCodeHolder {
    val currentLanguage: String
    fun isLanguageSupported(language: String): Boolean
    fun isCountrySupported(countryCode: String): Boolean
    val selectedCountry: String?
    fun resolveAccountLocale(account: EOSAccountData?): String

}
