package unnamed

/**
 * Which language and country codes the app offers: those of [LocaleUtils.SupportedLanguage], in any case,
 * less the ones excluded.
 */
object LanguageFilter {
    fun isAllowed(code: String, excluded: Array<String>): Boolean =
        LocaleUtils.SupportedLanguage.getCodes().any { it.equals(code, ignoreCase = true) } &&
            excluded.none { it.equals(code, ignoreCase = true) }
}
