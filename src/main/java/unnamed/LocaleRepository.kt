/*
 * Persists a language and a country code in SharedPreferences and resolves fallbacks from the
 * device locale, the SIM country or an account. The two writers store synchronously with commit,
 * and the getters read those keys back. When nothing usable is stored, selectedCountry and
 * currentLanguage fall back to the device language or "es". resolveAccountLocale falls back to the
 * account, the device and finally "ES".
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.telephony.TelephonyManager
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.account.models.EOSAccountData
import java.util.Locale

class LocaleRepository(private val preferences: SharedPreferences) : LocaleSettings, BlacklistInfoStore {

    /**
     * Does not check support: it stores the value under "language" and returns whether the
     * synchronous commit succeeded.
     */
    override fun isLanguageSupported(language: String): Boolean {
        val editor = preferences.edit()
        editor.putString("language", language)
        return editor.commit()
    }

    /**
     * Likewise stores under "countryCode" and reports only whether the commit succeeded.
     */
    override fun isCountrySupported(countryCode: String): Boolean {
        val editor = preferences.edit()
        editor.putString("countryCode", countryCode)
        return editor.commit()
    }

    /**
     * The country the user is taken to be in (the stored code, else resolved as for an account-less
     * user); setting it stores it under "countryCode".
     */
    override var countryCode: String
        get() = resolveAccountLocale(null)
        set(value) {
            // The commit result is ignored here.
            isCountrySupported(value)
        }

    /**
     * Stored or device-derived value from selectedCountry, or "es" when that is null or empty,
     * e.g. a stored "" gives "es".
     */
    override val currentLanguage: String get() {
        val countryStr = selectedCountry
        return if (countryStr?.isNotEmpty() == true) {
            countryStr
        } else {
            "es"
        }
    }

    /**
     * A stored "language" value is returned as is, even if empty. Otherwise the device language
     * counts only when it is in supportedLanguages, so a device set to "de" yields null.
     */
    override val selectedCountry: String? get() {
        val country = preferences.getString("language", null)
        if (country != null) return country

        var countryStr = Locale.getDefault().language.lowercase(Locale.getDefault())
        return if (countryStr.isNotEmpty() && supportedLanguages.contains(countryStr)) {
            countryStr
        } else {
            null
        }
    }

    /**
     * A stored code passes only if its trimmed lowercase form is accepted by LocaleUtils, in which
     * case the stored value comes back uppercased, e.g. "pt" becomes "PT". Any other case defers
     * to resolveCountryCode.
     */
    override fun resolveAccountLocale(account: EOSAccountData?): String {
        val selectedCountryCode = preferences.getString("countryCode", null)
        if (selectedCountryCode != null) {
            val cleanCountryCode = selectedCountryCode.trim().lowercase(Locale.getDefault())
            if (LocaleUtils.instance.isSupportedLanguage(cleanCountryCode)) {
                return selectedCountryCode.uppercase(Locale.getDefault())
            }
            return resolveCountryCode(account)
        }
        return resolveCountryCode(account)
    }

    private fun resolveCountryCode(account: EOSAccountData?): String {
        val deviceLanguage = Locale.getDefault().language
        val context = TelparkApplication.instance.context
        // Without a telephony service the device country defaults to "ES".
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val deviceCountry = if (telephonyManager != null) telephonyManager.simCountryIso else "ES"

        // With an account, only the account's country is tried and the device values are not
        // consulted. Without one, the device language is returned as Locale reports it, then the
        // SIM country.
        if (account != null) {
            val countryCode = account.country?.trim()?.lowercase(Locale.getDefault())
            if (countryCode != null && LocaleUtils.instance.isSupportedLanguage(countryCode)) {
                return countryCode.uppercase(Locale.getDefault())
            }
        } else {
            if (LocaleUtils.instance.isSupportedLanguage(deviceLanguage)) {
                return deviceLanguage
            } else if (LocaleUtils.instance.isSupportedLanguage(deviceCountry)) {
                return deviceCountry
            }
        }
        return "ES"
    }

    companion object {

        /**
         * Consulted only by selectedCountry, not by the LocaleUtils checks.
         */
        private val supportedLanguages: List<String> = listOf("pt", "es", "fr", "eu", "en", "ca")
    }
}
