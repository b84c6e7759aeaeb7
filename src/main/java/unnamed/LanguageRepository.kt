/*
 * Answers language settings queries from the locale settings held in the preference stores, and
 * builds labelled language options for display.
 */
package unnamed

import android.content.Context
import com.solvezo.empark.data.models.EOSKeyValueModel

class LanguageRepository(private val sharedPreferences: PreferenceStores) : LanguageSettingsStore {
    override fun getLanguageCode(): String {
        return sharedPreferences.localeSettings.currentLanguage
    }

    override fun setLanguageCode(languageCode: String) {
        sharedPreferences.localeSettings.isLanguageSupported(languageCode)
    }

    override fun getKeyValues(c: Context): List<EOSKeyValueModel> {
        // Copies the options into a mutable list, then replaces each entry's title with the label
        // LocaleUtils returns for that entry's value.
        val result = LocaleUtils.instance.getLanguageOptions(c).toMutableList()
        for (i in result.indices) {
            result[i].title = LocaleUtils.instance.getLanguageLabel(c, result[i].value)
        }
        return result
    }

    override fun isAvailable(): Boolean {
        // Availability depends only on whether a selected country is present, not on the current
        // language.
        return isNotNullOrEmpty(sharedPreferences.localeSettings.selectedCountry)
    }
}
