package unnamed

import io.reactivex.Scheduler

/**
 * @param sharedPreferences The preferences holder read and written by the presenter
 */
class BiometricSettingsInteractorImpl (
    private val sharedPreferences: ScreenComponents,
    mainThread: Scheduler, executorThread: Scheduler
) : BaseInteractor(mainThread, executorThread), BiometricSettingsInteractor {

    /**
     * Reads go straight to the holder, so nothing is cached here.
     */
    override val isChecked: Boolean get() {
        return sharedPreferences.chargingState.isAutoLoginOption()
    }

    override fun setChecked(checked: Boolean) {
        sharedPreferences.errorState.setShowPrompt(checked)
    }


    override val isEnabled: Boolean get() {
        return sharedPreferences.chargingState.isLoggedIn()
    }

    override fun setEnabled(checked: Boolean) {
        sharedPreferences.chargingState.setBiometricEnabled(checked)
    }

    override fun setVisible(checked: Boolean) {
        sharedPreferences.chargingState.setAutoLoginOption(checked)
    }

    override val isVisible: Boolean get() {
        return sharedPreferences.errorState.isShowPrompt
    }
}
