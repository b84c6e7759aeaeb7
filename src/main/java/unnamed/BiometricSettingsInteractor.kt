package unnamed

/**
 * The biometric lock settings that the app configuration screen shows and changes
 * (AppConfigurationsPresenterImpl): three stored flags.
 */
interface BiometricSettingsInteractor {
    val isVisible: Boolean
    val isEnabled: Boolean
    val isChecked: Boolean
    fun setEnabled(enabled: Boolean)
    fun setChecked(checked: Boolean)
    fun setVisible(visible: Boolean)
}
