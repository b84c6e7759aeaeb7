/*
 * Resolves plain and plural strings from a context that setLocale can replace with one configured
 * for another locale.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

class LocalizedStrings(applicationContext: Context) : LocalizedResources {
    private var context: Context = applicationContext

    override fun getString(resId: Int): String {
        return context.getString(resId)
    }

    override fun setLocale(locale: Locale) {
        // Skipped when the configuration already holds exactly this one locale; otherwise the JVM
        // default locale is changed as well.
        if (isDifferentLocale(locale)) {
            val config = Configuration(context.resources.configuration)
            config.setLocale(locale)
            Locale.setDefault(locale)
            context = context.createConfigurationContext(config)
        }
    }

    override fun formatQuantity(resId: Int, quantity: Int, vararg formatArgs: Any?): String {
        return context.resources.getQuantityString(resId, quantity, *formatArgs)
    }

    private fun isDifferentLocale(locale: Locale): Boolean {
        val currentConfig = context.resources.configuration

        // More than one configured locale always counts as different, even if the first matches.
        return currentConfig.locales.size() != 1 || currentConfig.locales[0] != locale
    }
}
