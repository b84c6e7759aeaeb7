package unnamed

import android.app.Application

/**
 * Holds the application for the SDK's code that has no context of its own; set by configureSdk.
 */
object AppContextHolder {
    lateinit var appContext: Application
        private set

    fun initialize(appContext: Application) {
        this.appContext = appContext
    }
}
