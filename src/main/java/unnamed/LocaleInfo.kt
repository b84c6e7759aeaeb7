package unnamed

import java.util.Comparator

/**
 * The user's locale as formatting sees it (LocaleFormatter holds a java.util.Locale).
 */
interface LocaleInfo {
    val collator: Comparator<Any>

    fun getCountryName(countryCode: String): String?

    /** Full name of month [monthNumber], 1 to 12. */
    fun getMonthName(monthNumber: Int): String
}
