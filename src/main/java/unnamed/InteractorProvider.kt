/*
 * Dagger module that builds LocalConfigInteractor from the preference stores and passes that
 * interactor into ConfigPresenter.
 */
package unnamed

import dagger.Module
import dagger.Provides

@Module
class InteractorProvider {

    @Provides
    fun provideLocalInteractor(sharedPreferences: PreferenceStores): ConfigInteractor {
        return LocalConfigInteractor(sharedPreferences)
    }

    @Provides
    fun provideRemoteInteractor(interactor: ConfigInteractor): ConfigContract {
        return ConfigPresenter(interactor)
    }
}
