/*
 * Dagger module wiring the terms acceptance screen. It builds the interactor from the privacy
 * process, localized resources and two schedulers, then builds the presenter from that interactor
 * and an error formatter.
 */
package unnamed

import dagger.Module
import dagger.Provides


import io.reactivex.Scheduler
import javax.inject.Named

@Module
class TermsAcceptanceModule {

    /**
     * Only accountHolder from the screen components reaches the presenter. Both schedulers are
     * picked by their Named qualifiers.
     */
    @Provides
    fun providePrivacyInteractor(
        eosRgpdPrivacyProcess: PrivacyTermsProcess,
        preferences: PreferenceStores,
        stringsManager: LocalizedResources,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler
    )
            : TermsAcceptanceInteractor =
        TermsAcceptanceInteractorImpl(
            eosRgpdPrivacyProcess,
            preferences.accountHolder,
            stringsManager,
            mainThread,
            executorThread
        )

    /**
     * Dagger supplies the interactor from providePrivacyInteractor in the same graph, so the
     * presenter receives the implementation built there.
     */
    @Provides
    fun providePrivacyPresenter(
        interactor: TermsAcceptanceInteractor,
        errorMapper: ErrorMessageFormatter
    ): PrivacyPresenter =
        TermsAcceptancePresenter(interactor, errorMapper)
}
