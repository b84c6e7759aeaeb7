/*
 * Exposes three preference flags through getter and setter pairs, plus the login state. The flags
 * are stored in two stores of one PreferenceStores instance. The two schedulers go straight to
 * BaseInteractor and are not used here.
 */
package unnamed

import io.reactivex.Scheduler

/**
 * @param sharedPreferences The preferences holder read and written by this interactor
 */
class BiometricSettingsInteractorImpl (
    private val sharedPreferences: PreferenceStores,
    mainThread: Scheduler, executorThread: Scheduler
) : BaseInteractor(mainThread, executorThread), BiometricSettingsInteractor {

    /**
     * Reads the show-prompt flag of lastParkingDataStore, which setChecked writes.
     */
    override val isChecked: Boolean get() {
        return sharedPreferences.lastParkingDataStore.isShowPrompt
    }

    override fun setChecked(checked: Boolean) {
        sharedPreferences.lastParkingDataStore.setShowPrompt(checked)
    }


    /**
     * Returns the login state held in localStorage, while setEnabled writes that store's biometric
     * flag.
     */
    override val isEnabled: Boolean get() {
        return sharedPreferences.localStorage.isLoggedIn()
    }

    override fun setEnabled(checked: Boolean) {
        sharedPreferences.localStorage.setBiometricEnabled(checked)
    }

    override fun setVisible(checked: Boolean) {
        sharedPreferences.localStorage.setAutoLoginOption(checked)
    }

    /**
     * Reads the auto-login option that setVisible writes.
     */
    override val isVisible: Boolean get() {
        return sharedPreferences.localStorage.isAutoLoginOption()
    }
}
