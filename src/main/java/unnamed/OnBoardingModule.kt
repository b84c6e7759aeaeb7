package unnamed

class OnBoardingModule {
    /**
     * The OnBoardingPresenter handed out is a MenuPresenter built on the given interactor.
     */
    fun provideOnBoardingPresenter(onBoardingInteractor: LocaleCheck): OnBoardingPresenter {
        return MenuPresenter(
            onBoardingInteractor
        )
    }

    fun provideOnBoardingInteractor(sharedPreferences: AppPreferences): LocaleCheck {
        return LocaleChecker(sharedPreferences)
    }
}
