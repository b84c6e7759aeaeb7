/*
 * Looks up strings and formats quantities by resource id, with a switchable Locale.
 */
package unnamed

import java.util.Locale

interface LocalizedResources {

    fun formatQuantity(resId: Int, quantity: Int, vararg formatArgs: Any?): String

    fun getString(resId: Int): String

    fun setLocale(locale: Locale)
}
