package unnamed

import android.content.Context
import dagger.Module
import dagger.Provides


import io.reactivex.Scheduler
import javax.inject.Named

@Module
class EosPresenterModule() {
    /**
     * Argument order differs: stringsManager goes before sharedPreferences when
     * PasswordChangeInteractor is constructed.
     */
    @Provides
    fun providePasswordChangeInteractor(eosAccountProcess: AccountApi, eosAuthProcess: AuthSessionManager, sharedPreferences: PreferenceStores, stringsManager: LocalizedResources,
                             @Named("main_thread") mainThread: Scheduler,
                             @Named("executor_thread") executorThread: Scheduler): PasswordChanger =
            PasswordChangeInteractor(eosAccountProcess, eosAuthProcess, stringsManager, sharedPreferences, mainThread, executorThread)

    /**
     * Returns the presenter as its contract, the type that the change password screen injects.
     */
    @Provides
    fun provideChangePasswordPresenter(interactor: PasswordChanger, errorMapper: ErrorMessageFormatter): ChangePasswordPresenterContract = ChangePasswordPresenter(interactor, errorMapper)

    @Provides
    fun provideFeedbackGate(userFeedbackProcess: FeedbackProcess): FeedbackGate = FeedbackGateAdapter(userFeedbackProcess)

    /**
     * The account menu screen's presenter (AccountMenuPresenter), under its contract AccountMenuPresenterContract.
     */
    @Provides
    fun provideAccountMenuPresenter(authInteractor: AccountSession, accountMenuInteractor: FeedbackGate): AccountMenuPresenterContract =
            AccountMenuPresenter(authInteractor, accountMenuInteractor)

    /**
     * The more options screen's presenter (MoreOptionsPresenter), under its contract ScreenRefreshable; the footer
     * shows the installed package's versionName ("" while the manifest names none).
     */
    @Provides
    fun provideMoreOptionsPresenter(remoteConfigsProcess: RemoteConfigSource, stringsManager: LocalizedResources,
                                    context: Context): ScreenRefreshable =
            MoreOptionsPresenter(remoteConfigsProcess, stringsManager,
                context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "")
}
