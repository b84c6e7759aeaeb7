/*
 * Functional interface that creates a RootHost for a window's root view; its companion supplies a
 * default that delegates to WindowRootHosts.createWindowRootHost.
 */
package unnamed

import android.view.View

fun interface ViewWindowFactory {
    fun createRootHost(windowRootView: View): RootHost

    companion object Factory {
        private val DEFAULT_CREATOR: ViewWindowFactory = ViewWindowFactory { view ->
            createDefault(view)
        }

        // Relies on the default values of the remaining parameters.
        private fun createDefault(view: View): RootHost {
            return WindowRootHosts.createWindowRootHost(view)
        }

        /**
         * Returns the same stored lambda instance on every call.
         */
        fun getDefault(): ViewWindowFactory {
            return DEFAULT_CREATOR
        }
    }
}
