package unnamed

import dagger.Module
import dagger.Provides

/**
 * Each provider builds a new instance on every call, and nothing is cached.
 */
@Module
class AppModule2 {

    @Provides
    fun provideSettingsRepository(
        sharedPreferences: ScreenComponents
    ): AnalyticsTracker = EmmaTracker(sharedPreferences)

    @Provides
    fun provideSupportChat(
        intercomFacade: IntercomFacade
    ): EventsFacade = AnalyticsReporter(intercomFacade)

    @Provides
    fun provideIntercomFacade(): IntercomFacade = IntercomFacadeImpl()
}
