package unnamed

class LocaleChecker(private val sharedPreferences: AppPreferences) :  LocaleCheck {
    override fun isNotPortugueseLocale(): Boolean {
        // True for any stored language whose code differs from PT's code.
        return this.sharedPreferences.getLanguage().code != EosKeyValueMapper.LanguageOption.PT.code
    }
}
