/*
 * Holds an optional Context and a set of listeners. Each listener is initialized with the current
 * context when it is added, and all listeners are initialized again whenever a new context is set.
 */
package unnamed

import android.content.Context

import java.util.concurrent.CopyOnWriteArraySet

class ContextAwareRegistry {
    private val listeners: MutableSet<ContextInitializer> = CopyOnWriteArraySet()

    @Volatile
    private var context: Context? = null

    fun getContext(): Context? = context

    fun addListener(listener: ContextInitializer) {
        getContext()?.let(listener::initialize)
        listeners += listener
    }

    fun removeListener(listener: ContextInitializer) {
        listeners -= listener
    }

    fun setContext(context: Context) {
        this.context = context
        listeners.forEach { it.initialize(context) }
    }

    fun clearContext() {
        // Clearing the context does not notify the listeners.
        context = null
    }
}
