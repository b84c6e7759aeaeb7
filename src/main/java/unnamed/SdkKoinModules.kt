/*
 * Builds the SDK's Koin setup. Each single binds an object from the given SdkConfiguration to an
 * interface type. `startKoin` then starts Koin with the package's modules plus this configuration
 * module.
 */
package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

internal object SdkKoinModules {

    private fun Module.configureModule(sdkConfiguration: SdkConfiguration) {
        // Each lambda reads the configuration when Koin first resolves that type.
        single<EventDispatcher> { sdkConfiguration.analyticsFacade }
        single<TokenStorage> { sdkConfiguration.apiAuthHandler }
        single<TelparkConfig> { sdkConfiguration.apiSettings.telparkConfig }
        single<EosConfig> { sdkConfiguration.apiSettings.eosConfig }
        single<HttpClientConfig> { sdkConfiguration.apiSettings.httpConfig }

        single<SdkPreferences> { sdkConfiguration.preferences }
        single<RemoteConfigReader> { sdkConfiguration.remoteConfigsManager }

        single<ViewStateHolder> { sdkConfiguration.localeProvider }
        single<ServerEventsEngine> { sdkConfiguration.serverEventsEngine }
    }

    fun createModule(sdkConfiguration: SdkConfiguration) = module {
        configureModule(sdkConfiguration)
    }

    fun getAllModules(): List<Module> {
        // The qualified name calls the package-level function, not this method.
        return unnamed.getAllModules()
    }

    fun startKoin(sdkConfiguration: SdkConfiguration) {
        org.koin.core.context.startKoin {
            modules(getAllModules() + createModule(sdkConfiguration))
        }
    }
}
