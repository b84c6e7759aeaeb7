/*
 * Reports whether the stored current language differs from the Portuguese option's code.
 */
package unnamed

class LocaleChecker(private val sharedPreferences: PreferenceStores) :  LocaleCheck {
    override fun isNotPortugueseLocale(): Boolean {
        return this.sharedPreferences.localeSettings.currentLanguage != LocaleUtils.LanguageOption.PT.code
    }
}
