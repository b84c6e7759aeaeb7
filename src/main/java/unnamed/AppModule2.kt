package unnamed

/**
 * Each provider builds a new instance on every call, and nothing is cached.
 */
class AppModule {

    fun provideSettingsRepository(
        sharedPreferences: AppPreferences
    ): AnalyticsTracker = EmmaTracker(sharedPreferences)

    fun provideSupportChat(
        intercomFacade: IntercomFacade
    ): EventsFacade = AnalyticsReporter(intercomFacade)
}
