package unnamed

import java.util.Locale

/**
 * The locale the SDK code formats and sorts with ([SdkConfiguration.localeProvider]): the language
 * and country that the app shows, read from [localeManager] on each access; the device's where unset.
 */
class AppLocaleProvider(private val localeManager: LocaleManager) : ViewStateHolder {

    override val currentLocale: LocaleInfo
        get() {
            val language = localeManager.getLanguage()
            return LocaleFormatter(
                if (language.isNullOrEmpty()) Locale.getDefault() else Locale(language, localeManager.getCountry().orEmpty())
            )
        }
}
