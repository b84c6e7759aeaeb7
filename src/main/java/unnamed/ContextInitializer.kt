/*
 * Contract for components that do their setup from an Android Context.
 */
package unnamed

import android.content.Context

interface ContextInitializer {
    fun initialize(context: Context)
}
