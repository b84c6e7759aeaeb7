package unnamed


import io.reactivex.Scheduler
import javax.inject.Named

class PrivacyModule {

    /**
     * Only paymentState from the screen components reaches the presenter. Both schedulers are
     * picked by their Named qualifiers.
     */
    fun providePrivacyInteractor(
        eosRgpdPrivacyProcess: PrivacyTermsRepository,
        preferences: ScreenComponents,
        stringsManager: LocalizedResources,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler
    )
            : PrivacyTermsRepository3 =
        RgpdTermsPresenter(
            eosRgpdPrivacyProcess,
            preferences.paymentState,
            stringsManager,
            mainThread,
            executorThread
        )

    /**
     * Takes the interactor produced by providePrivacyInteractor.
     */
    fun providePrivacyPresenter(
        interactor: PrivacyTermsRepository3,
        errorMapper: ErrorMessageFormatter
    ): PrivacyPresenter =
        TermsAcceptancePresenter(interactor, errorMapper)
}
