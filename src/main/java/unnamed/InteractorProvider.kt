package unnamed

class InteractorProvider {

    fun provideLocalInteractor(sharedPreferences: ScreenComponents): ConfigInteractor {
        return LocalConfigInteractor(sharedPreferences)
    }

    /**
     * Wraps the given interactor in a presenter and never creates an interactor itself.
     */
    fun provideRemoteInteractor(interactor: ConfigInteractor): ConfigPresenterContract {
        return ConfigPresenter(interactor)
    }
}
