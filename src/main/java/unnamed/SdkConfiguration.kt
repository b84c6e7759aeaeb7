package unnamed

/**
 * Class to provide custom configuration
 *
 * @property apiAuthHandler accepts custom provider for APIToken
 * @property preferences SDK local storage for data persistence
 */
data class SdkConfiguration(
    val apiSettings: ApiSettings,
    val analyticsFacade: EventDispatcher,
    val apiAuthHandler: TokenStorage,
    val preferences: SdkPreferences,
    val remoteConfigsManager: RemoteConfigReader,
    val localeProvider: ViewStateHolder,
    val serverEventsEngine: ServerEventsEngine,
)
