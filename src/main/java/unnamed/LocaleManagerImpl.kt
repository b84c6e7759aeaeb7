/*
 * Builds a Locale from the language kept in the locale settings and the country resolved from the
 * account the preferences hold. Each screen's context is then rebuilt with that locale. Both
 * values are read again on every call.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * The app's language and country as the stores keep them (PreferenceStores.localeSettings):
 * screens wrap their context in that locale.
 */
class LocaleManagerImpl(private val preferences: PreferenceStores) : LocaleManager {

    override fun wrapContext(base: Context): Context {
        // A missing language or country becomes an empty string, because the Locale constructor
        // does not take null parts.
        val locale = Locale(getLanguage().orEmpty(), getCountry().orEmpty())
        // Changes the process-wide default as well, so code that formats with Locale.getDefault()
        // follows the same choice, not only resources read through the returned context.
        Locale.setDefault(locale)
        // Copies the base configuration so the base context keeps its own; only the locale differs
        // in the context returned.
        val configuration = Configuration(base.resources.configuration)
        configuration.setLocale(locale)
        return base.createConfigurationContext(configuration)
    }

    override fun getLanguage(): String? = preferences.localeSettings.currentLanguage

    override fun getCountry(): String? =
        preferences.localeSettings.resolveAccountLocale(preferences.accountHolder.getAccount())

    override fun setLocale(language: String?, country: String?) {
        language?.let { preferences.localeSettings.isLanguageSupported(it) }
        country?.let { preferences.localeSettings.isCountrySupported(it) }
    }
}
