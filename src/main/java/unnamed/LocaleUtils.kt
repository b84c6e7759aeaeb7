/*
 * Builds country and language pick lists, display names and currency formats from JVM locale data
 * and app string resources. getCountries keeps the first locale for each display country name and
 * puts SupportedLanguage countries, in enum order, ahead of the key-sorted rest. Inclusion checks
 * go through LanguageFilter.isAllowed with the caller's exclusions, and language labels come from
 * LanguageOption string resources.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import com.solvezo.empark.R
import com.solvezo.empark.data.api.common.models.PlateType
import com.solvezo.empark.data.models.EOSKeyValueModel
import java.text.DecimalFormat
import java.util.Currency
import java.util.Locale
import org.apache.commons.lang3.StringUtils.trim
import kotlin.jvm.JvmStatic

object LocaleUtils {
  /** The callers' way to reach this object. */
  val instance: LocaleUtils get() = this

  /**
   * Get a list of countries limited to the allowed languages.
   *
   */
  fun getLanguages(): List<EOSKeyValueModel> {
    // Excludes nothing and passes true, so countries outside SupportedLanguage are kept only when
    // LanguageFilter allows their code.
    return this.getCountries(emptyArray<String>(), true)
  }

  /**
   * Get a list of countries.
   *
   * @param excludeCountries An array of strings with country codes such as PT.
   */
  fun getCountries(excludeCountries: Array<String>, onlyConfiguredLanguages: Boolean): List<EOSKeyValueModel> {
    val supportedCountryCodes: List<String> = SupportedLanguage.getCodes()
    val locales: Array<Locale> = Locale.getAvailableLocales()
    val countries: MutableList<EOSKeyValueModel> = mutableListOf<EOSKeyValueModel>()
    val countriesFirst: MutableList<EOSKeyValueModel> = mutableListOf<EOSKeyValueModel>()
    // Display names already taken, so a later locale showing the same country name is skipped.
    val countriesCountryNameUnique: MutableList<String> = mutableListOf<String>()

    for (locale: Locale in locales) {
      val countryName: String = locale.displayCountry
      val countryCode: String = locale.country

      // Locales with no country, such as language-only ones, have a blank display name and are
      // dropped.
      if (countryName.trim().length > 0 && !countriesCountryNameUnique.contains(countryName)) {
        var countryModel: EOSKeyValueModel = EOSKeyValueModel(countryName, countryCode)
        countriesCountryNameUnique.add(countryName)
        // Supported codes go to the leading block; other codes are filtered only when
        // onlyConfiguredLanguages is set, and otherwise they are added without checking
        // excludeCountries.
        if (supportedCountryCodes.contains(countryCode)) {
          if (this.isLanguageAllowed(countryCode.trim(), excludeCountries)) {
            countriesFirst.add(countryModel)
          }
        } else if (onlyConfiguredLanguages) {
          if (this.isLanguageAllowed(countryCode.trim(), excludeCountries)) {
            countries.add(countryModel)
          }
        } else {
          countries.add(countryModel)
        }
      }
    }
    countries.sortWith(compareBy { it.key })
    // Orders the leading block by the position of value in SupportedLanguage, giving PT, ES, EN,
    // CA.
    countriesFirst.sortWith(Comparator { a, b ->
      supportedCountryCodes.indexOf(a.value) - supportedCountryCodes.indexOf(b.value)
    })
    countries.addAll(0, countriesFirst)
    return countries
  }

  fun getCountryModel(countryCode: String?, excludeCountries: Array<String>): EOSKeyValueModel {
    // Null or disallowed codes fall back to ES; e.g. null yields the ES model.
    val code =
      if (countryCode != null && LanguageFilter.isAllowed(countryCode, excludeCountries))
        countryCode
      else SupportedLanguage.getFallback().code

    return EOSKeyValueModel(getCountryName(code), code)
  }

  fun getCountryName(countryCode: String?): String {
    if (countryCode.isNullOrEmpty()) {
      return ""
    }
    // The name is given in the default display locale, e.g. "ES" reads as Spain under an English
    // default.
    val locale = Locale("", countryCode)
    return locale.displayCountry
  }

  fun createCurrencyFormat(currencyCode: String?, currencyDecimalPlaces: CurrencyDecimals): DecimalFormat {
    val symbol: String = currencySymbol(currencyCode)
    // The symbol is a suffix in the pattern; with EUR and Default, 3.5 formats as 3.50€. Extended
    // asks for three places, and DecimalFormat raises the maximum to match.
    val decimalFormat = DecimalFormat("#.##$symbol")
    decimalFormat.setMinimumFractionDigits(currencyDecimalPlaces.places)
    return decimalFormat
  }

  @JvmStatic
  fun currencyFormat(currencyCode: String?): DecimalFormat =
    createCurrencyFormat(currencyCode, CurrencyDecimals.Default)

  private fun currencySymbol(currencyCode: String?): String =
    Currency.getInstance(if (currencyCode.isNullOrBlank()) "EUR" else currencyCode).getSymbol(Locale.UK)

  private fun localizedResources(context: Context, desiredLocale: Locale?): Resources {
    val conf = context.resources.configuration
    // Works on a copy so the caller's configuration is left untouched; the new context serves
    // strings in desiredLocale only.
    val localConf = Configuration(conf)
    localConf.setLocale(desiredLocale)
    val localizedContext = context.createConfigurationContext(localConf)
    return localizedContext.resources
  }

  fun isSupportedLanguage(language: String): Boolean = LanguageFilter.isAllowed(language, emptyArray())

  private fun isLanguageAllowed(language: String, excludeCountries: Array<String>): Boolean {
    return LanguageFilter.isAllowed(language, excludeCountries)
  }

  fun getPlateTypeName(plateType: PlateType, stringsManager: LocalizedResources): String {
    // The when has no else, so each new PlateType entry needs its own branch here.
    return when (plateType) {
      PlateType.PT -> getCountryName(SupportedLanguage.PT.code)
      PlateType.ES -> getCountryName(SupportedLanguage.ES.code)
      PlateType.GENERIC -> stringsManager.getString(R.string.generic)
    }
  }

  fun getLanguageName(languageCode: String?): String {

    if (languageCode == null || languageCode.trim().equals(""))
      return ""

    val locale = Locale(languageCode, "")
    val languageName = locale.displayLanguage.trim()

    // Upper-cases the first character, e.g. "español" becomes "Español".
    val vector: CharArray = languageName.toCharArray()
    vector[0] = vector[0].uppercaseChar()
    return String(vector)
  }

  fun getLanguageOptions(context: Context): List<EOSKeyValueModel> {
    return LanguageOption.getDisplayNames(context)
  }

  fun getLanguageLabel(context: Context, languageCode: String?): String {
    val option = LanguageOption.fromCode(languageCode)
      ?: return ""
    // A code not in LanguageOption gives an empty string; a known code's label is read from
    // resources set to that code's locale, e.g. "fr" reads language_fr under a French
    // configuration.
    val resources = localizedResources(context, languageCode?.let { Locale(it) })
    return option.getDisplayName(resources)
  }

  /**
   * Lower-case language codes paired with name strings; getDisplayNames reads every name through
   * the given Context's current resources.
   */
  enum class LanguageOption(val code: String, private val nameResId: Int) {
    PT("pt", R.string.language_pt),
    ES("es", R.string.language_es),
    EN("en", R.string.language_en),
    CA("ca", R.string.language_ca),
    FR("fr", R.string.language_fr),
    EU("eu", R.string.language_eu);

    fun getDisplayName(resources: Resources): String = resources.getString(nameResId)

    companion object {
      fun getDisplayNames(context: Context): List<EOSKeyValueModel> =
        entries.map { EOSKeyValueModel(context.getString(it.nameResId), it.code) }

      fun fromCode(code: String?): LanguageOption? =
        code?.let { target -> entries.find { it.code == target } }

      fun getFallback(): LanguageOption = ES
    }
  }

  /**
   * Upper-case codes that getCountries compares with Locale.country; entry order sets the order of
   * the leading countries there.
   */
  enum class SupportedLanguage(val code: String) {
    PT("PT"), // Portugal
    ES("ES"), // Spain
    EN("EN"),
    CA("CA");

    companion object {
      fun getCodes(): List<String> {
        return entries.map {
          it.code
        }
      }

      fun getFallback(): SupportedLanguage = ES
    }
  }

  enum class CurrencyDecimals(val places: Int) {
    Default(2),
    Extended(3)
  }
}
