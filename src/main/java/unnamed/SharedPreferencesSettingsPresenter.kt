package unnamed

import io.reactivex.Scheduler

/**
 * @param sharedPreferences The preferences holder read and written by the presenter
 */
class SharedPreferencesSettingsPresenter (
    private val sharedPreferences: ScreenComponents,
    mainThread: Scheduler, executorThread: Scheduler
) : BasePresenter(mainThread, executorThread), MigrationInteractor {

    /**
     * Reads go straight to the holder, so nothing is cached here.
     */
    override val isChecked: Boolean get() {
        return sharedPreferences.chargingState.isChecked
    }

    override fun setChecked(checked: Boolean) {
        sharedPreferences.errorState.isChecked = checked
    }


    override val isEnabled: Boolean get() {
        return sharedPreferences.chargingState.isEnabled
    }

    override fun setEnabled(checked: Boolean) {
        sharedPreferences.chargingState.isEnabled = checked
    }

    override fun setVisible(checked: Boolean) {
        sharedPreferences.chargingState.isVisible = checked
    }

    override val isVisible: Boolean get() {
        return sharedPreferences.errorState.isVisible
    }
}
