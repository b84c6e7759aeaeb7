package unnamed

/**
 * Which country codes the app offers: those of [LocaleUtils.SupportedLanguage] (compared without
 * case), less the ones a caller excludes.
 */
object LanguageFilter {

    fun isAllowed(code: String, excludeCountries: Array<String>): Boolean =
        LocaleUtils.SupportedLanguage.getCodes().any { it.equals(code, ignoreCase = true) } &&
            excludeCountries.none { it.equals(code, ignoreCase = true) }
}
