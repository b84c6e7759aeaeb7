package unnamed

/**
 * Presenter contract for biometric toggles; the setters receive the controller explicitly.
 */
interface AppConfigurationsPresenter: BasePresenterContract {
    fun setupBiometrics(biometricsHandler: BiometricsController)
    fun setBiometricsChecked(biometricsHandler: BiometricsController, isChecked: Boolean)
    fun onFingerprintToggled(isChecked: Boolean)
    fun onPinToggled(isChecked: Boolean)
    fun onFaceIdToggled(isChecked: Boolean)
    fun setBiometricsEnabled(biometricsHandler: BiometricsController, isChecked: Boolean)
}
