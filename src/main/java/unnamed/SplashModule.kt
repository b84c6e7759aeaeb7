/*
 * Dagger bindings for the splash screen. They build the splash presenter from an interactor, the
 * account session, a language store, remote configs and a deep-link intent handler. The same
 * module also provides the language selection and splash error presenters. Nothing is scoped, so
 * each injection creates new instances. The interactor receives main-thread and executor
 * schedulers, looked up by their qualifiers.
 */
package unnamed


import io.reactivex.Scheduler
import com.solvezo.empark.data.api.remote_configs.IRemoteConfigsManager

import dagger.Module
import dagger.Provides

import javax.inject.Named

/**
 * Splash screen dependencies
 */
@Module
class SplashModule {
    @Provides
    fun provideSplashPresenter(
        splashInteractor: SplashInteractor,
        authInteractor: AccountSession,
        alarmNotificationHandler: AlarmNotificationHandler,
        languageHandler: LanguageSettingsStore,
        remoteConfigsManager: IRemoteConfigsManager,
        notificationHandler: IntentHandler
    ): SplashContract {
        // Arguments are positional, so their order must match the SplashPresenter constructor.
        return SplashPresenter(
            splashInteractor, authInteractor,
            alarmNotificationHandler, languageHandler,
            remoteConfigsManager, notificationHandler
        )
    }

    /**
     * The language store is backed by the shared preference stores. Both the splash presenter and
     * the language selection presenter get one from here.
     */
    @Provides
    fun provideLanguageHandler(preferences: PreferenceStores): LanguageSettingsStore = LanguageRepository(preferences)

    @Provides
    fun provideLanguageSelectionPresenter(languageHandler: LanguageSettingsStore): LanguageSelectionPresenter =
        LanguageSelectionPresenterImpl(languageHandler)

    /**
     * Takes no dependencies; a fresh handler is built for each request.
     */
    @Provides
    fun provideDeepLinkIntentHandler(): IntentHandler = DeepLinkIntentHandler()

    /**
     * The error screen uses the same account session type as the splash presenter, but it is
     * injected separately.
     */
    @Provides
    fun provideSplashErrorPresenter(authInteractor: AccountSession) : SplashErrorPresenter
        = SplashErrorPresenterImpl(authInteractor)


    @Provides
    fun provideSplashInteractor(remoteConfigsManager: IRemoteConfigsManager, preferences: PreferenceStores,
                                @Named("main_thread") mainThread: Scheduler,
                                @Named("executor_thread") executorThread: Scheduler): SplashInteractor {
        // The main-thread scheduler comes before the executor scheduler, and both must be bound
        // under these exact names.
        return SplashInteractorImpl(remoteConfigsManager, preferences, mainThread, executorThread)
    }
}
