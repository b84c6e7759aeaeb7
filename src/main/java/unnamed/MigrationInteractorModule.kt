/*
 * Dagger module that builds the biometric settings interactor from the preference stores and two
 * named schedulers. It then passes that interactor, with the events facade, into the app
 * configurations presenter, so the presenter's interactor comes from createInteractor.
 */
package unnamed


import io.reactivex.Scheduler
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class MigrationInteractorModule {

    @Provides
    fun createInteractor(
        sharedPreferences: PreferenceStores,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler
    ): BiometricSettingsInteractor {
        return BiometricSettingsInteractorImpl(sharedPreferences, mainThread, executorThread)
    }

    @Provides
    fun createAppConfigurationsPresenter(
        eventsFacade: EventsFacade,
        interactor: BiometricSettingsInteractor,
    ): AppConfigurationsPresenter = AppConfigurationsPresenterImpl(interactor, eventsFacade)
}
