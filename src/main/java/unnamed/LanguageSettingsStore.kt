/*
 * Abstracts the app language setting: a check that it is available, key-value entries read with a
 * Context, and a getter and setter for the language code.
 */
package unnamed

import android.content.Context
import com.solvezo.empark.data.models.EOSKeyValueModel

interface LanguageSettingsStore {
    fun isAvailable(): Boolean
    fun getKeyValues(context: Context): List<EOSKeyValueModel>?
    fun getLanguageCode(): String
    fun setLanguageCode(languageCode: String)
}
