package unnamed

/**
 * Checks on the stored language ([LocaleChecker]).
 */
interface LocaleCheck {
    fun isNotPortugueseLocale(): Boolean
}
