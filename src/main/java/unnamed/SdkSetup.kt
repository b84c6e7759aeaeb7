/*
 * Initializes AppContextHolder with the application, then applies the given SDK configuration.
 */
package unnamed

import android.app.Application

internal fun SdkConfigurator.configureSdk(
    appContext: Application,
    sdkConfiguration: SdkConfiguration,
) {
    AppContextHolder.initialize(appContext)
    configure(sdkConfiguration)
}
