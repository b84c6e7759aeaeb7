/*
 * Dagger module that builds the app update feature. AppVersionChecker is bound as
 * AppVersionProvider, built from remote configs, events, preferences and the named API error
 * handler. AppVersionProcess wraps that provider, along with preferences and the main and executor
 * schedulers, as the AppUpdateInteractor. Both presenters then receive that interactor.
 */
package unnamed


import io.reactivex.Scheduler
import com.solvezo.empark.data.api.remote_configs.IRemoteConfigsManager
import dagger.Module
import dagger.Provides
import dagger.Reusable
import javax.inject.Named

@Module
class UpdateModule {


    @Provides
    fun provideAppUpdateInteractor(
        appVersionProcess: AppVersionProvider,
        sharedPreferences: PreferenceStores,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler
    ): AppUpdateInteractor =
        AppVersionProcess(appVersionProcess, sharedPreferences, mainThread, executorThread)

    @Reusable
    @Provides
    fun provideViewPresenter(interactor: AppUpdateInteractor): ViewPresenterContract =
        ViewPresenter(interactor)

    @Reusable
    @Provides
    fun provideAppUpdatePresenter(
        appUpdateInteractor: AppUpdateInteractor,
        stringsManager: LocalizedResources,
        router: NavigationHelper
    ): AppUpdateContract = AppUpdatePresenter(appUpdateInteractor, stringsManager, router)

    @Reusable
    @Provides
    fun provideAppVersionChecker(
        remoteConfigsManager: IRemoteConfigsManager,
        eventsFacade: EventsFacade,
        sharedPreferences: PreferenceStores,
        @Named("telpark_api_error_handler") apiErrorHandler: ThrowableHandler
    ): AppVersionProvider = AppVersionChecker(
        remoteConfigsManager = remoteConfigsManager,
        eventsFacade = eventsFacade,
        sharedPreferences = sharedPreferences,
        apiErrorHandler = apiErrorHandler
    )
}
