package unnamed

/**
 * @param sharedPreferences The preferences holder read and written by the presenter
 */
class SharedPreferencesSettingsPresenter (
    private val sharedPreferences: ScreenComponents,
    mainThread: fV1, executorThread: fV1
) : BasePresenter(mainThread, executorThread), CheckableControl {

    /**
     * Reads go straight to the holder, so nothing is cached here.
     */
    override fun isChecked(): Boolean {
        return sharedPreferences.chargingState.isChecked
    }

    override fun setChecked(checked: Boolean) {
        sharedPreferences.errorState.isChecked = checked
    }


    override fun isEnabled(): Boolean {
        return sharedPreferences.chargingState.isEnabled
    }

    override fun setEnabled(checked: Boolean) {
        sharedPreferences.chargingState.isEnabled = checked
    }

    override fun setVisible(checked: Boolean) {
        sharedPreferences.chargingState.isVisible = checked
    }

    override fun isVisible(): Boolean {
        return sharedPreferences.errorState.isVisible
    }
}
