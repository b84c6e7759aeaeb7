/*
 * Dagger module that wires the SDK configuration, analytics tracker, events facade and Intercom
 * facade from injected dependencies.
 */
package unnamed

import dagger.Module
import dagger.Provides
import com.solvezo.empark.data.api.common.factories.ApiConfigsFactory

@Module
class SdkModule {

    /** What the SDK's Koin graph is started with ([SdkConfigurator.configureSdk]). */
    @Provides
    fun provideSdkConfiguration(
        apiAuthHandler: TokenStorage,
        preferences: SdkPreferences,
        remoteConfigsManager: RemoteConfigReader,
        localeManager: LocaleManager,
        serverEventsEngine: ServerEventsEngine
    ): SdkConfiguration = SdkConfiguration(
        ApiConfigsFactory.buildSdkApiSettings(), FirebaseFacade.instance, apiAuthHandler, preferences,
        remoteConfigsManager, AppLocaleProvider(localeManager), serverEventsEngine
    )

    /**
     * The tracker is built from the injected PreferenceStores, not from SdkPreferences.
     */
    @Provides
    fun provideAnalyticsTracker(
        sharedPreferences: PreferenceStores
    ): AnalyticsTracker = EmmaTracker(sharedPreferences)

    /**
     * IntercomFacade comes from provideIntercomFacade in this module, which returns a new
     * IntercomFacadeImpl on each injection because it has no scope annotation.
     */
    @Provides
    fun provideEventsFacade(
        intercomFacade: IntercomFacade
    ): EventsFacade = AnalyticsReporter(intercomFacade)

    @Provides
    fun provideIntercomFacade(): IntercomFacade = IntercomFacadeImpl()
}
