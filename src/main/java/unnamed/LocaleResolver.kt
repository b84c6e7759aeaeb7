/*
 * Turns language tags into Locale objects and exposes localized strings.
 */
package unnamed

import java.util.Locale

interface LocaleResolver {

    fun toLocale(languageTag: String): Locale

    val strings: LocaleStrings
}
