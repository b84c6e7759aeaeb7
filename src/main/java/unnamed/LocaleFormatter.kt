/*
 * Resolves collation, country names and month names for LocaleInfo against one fixed Locale.
 */
package unnamed

import java.text.Collator
import java.time.Month
import java.time.format.TextStyle
import java.util.Comparator
import java.util.Locale

/**
 * [LocaleInfo] implementation using the specified [Locale].
 */
public class LocaleFormatter(public val nativeLocale: Locale) : LocaleInfo {
    override val collator: Comparator<Any> get() = Collator.getInstance(nativeLocale)

    override fun getCountryName(countryCode: String): String? {
        // A blank display name, as for an empty code, is returned as null.
        return Locale("", countryCode).getDisplayCountry(nativeLocale).trim().ifEmpty { null }
    }

    override fun getMonthName(monthNumber: Int): String {
        // Month.of accepts only 1 to 12 and throws otherwise.
        return Month.of(monthNumber)
            .getDisplayName(TextStyle.FULL, nativeLocale)
    }
}
