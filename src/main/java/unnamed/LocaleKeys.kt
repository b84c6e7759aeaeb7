/*
 * Exposes the private locale key constant through a function.
 */
package unnamed

private val LOCALE_KEY = "Locale"

fun getLocaleKey(): String{
    return LOCALE_KEY
}
