package unnamed

import android.content.Context

/**
 * The language and country the app shows, chosen by the user or taken from the account.
 */
interface LocaleManager {
    /** [base] with its configuration set to the chosen language and country. */
    fun wrapContext(base: Context): Context

    fun getLanguage(): String?

    fun getCountry(): String?

    fun setLocale(language: String?, country: String?)
}
