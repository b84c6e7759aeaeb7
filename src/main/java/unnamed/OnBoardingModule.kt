/*
 * Dagger module that supplies the onboarding presenter as a MenuPresenter, whose LocaleCheck is a
 * LocaleChecker built from PreferenceStores.
 */
package unnamed

import dagger.Module
import dagger.Provides

@Module
class OnBoardingModule {
    @Provides
    fun provideOnBoardingPresenter(onBoardingInteractor: LocaleCheck): OnBoardingPresenter {
        return MenuPresenter(
            onBoardingInteractor
        )
    }

    @Provides
    fun provideOnBoardingInteractor(sharedPreferences: PreferenceStores): LocaleCheck {
        return LocaleChecker(sharedPreferences)
    }
}
