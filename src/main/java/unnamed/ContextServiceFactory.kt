/*
 * Declares a deprecated ResourceLoader.FactoryCallback that only holds a Context.
 */
package unnamed

import android.content.Context

@Deprecated("")
internal class ContextServiceFactory(private val context: Context) : ResourceLoader.FactoryCallback
