/*
 * Extension that returns the locale's BCP 47 language tag through Locale.toLanguageTag.
 */
package unnamed

import java.util.Locale

fun Locale.localeToLanguageTag(): String {
    return toLanguageTag()
}
