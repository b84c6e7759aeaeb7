/*
 * Hands an SdkConfiguration to SdkKoinModules.startKoin in one call.
 */
package unnamed

import org.koin.core.component.KoinComponent

object SdkConfigurator : KoinComponent {

    fun configure(sdkConfiguration: SdkConfiguration) {
        SdkKoinModules.startKoin(sdkConfiguration)
    }
}
