/*
 * Presenter for biometric and payment-confirmation settings that connects the view to
 * BiometricSettingsInteractor and EventsFacade. attachView must run first; until then, and after
 * onDestroy, every view call is skipped through the nullable view. setupBiometrics reads
 * interactor flags into the view, and the PIN and Face ID toggles write them back after
 * dispatching an event.
 */
package unnamed

class AppConfigurationsPresenterImpl(
    private val interactor: BiometricSettingsInteractor,
    private val eventsFacade: EventsFacade
) : AppConfigurationsPresenter {

    private var view: FinishableView? = null

    override fun setupBiometrics(biometricsHandler: BiometricsController) {
        // The enabled state comes from isChecked. When biometrics are enrolled, the checked state
        // comes from isVisible and the visible state from isEnabled, each also requiring
        // availability.
        view?.setEnabledState(interactor.isChecked)
        if (biometricsHandler.isEnrolled()) {
            view?.setCheckedState(interactor.isVisible && biometricsHandler.isAvailable())
            view?.setVisibleState(interactor.isEnabled && biometricsHandler.isAvailable())
        }
    }

    override fun setBiometricsChecked(biometricsHandler: BiometricsController, isChecked: Boolean) {
        if (biometricsHandler.isEnrolled()) {
            // Turning on while biometrics are unavailable shows an error. Any other enrolled case
            // closes the view, and nothing happens when biometrics are not enrolled.
            if (isChecked && !biometricsHandler.isAvailable()) {
                view?.showEmpty()
                view?.showError()
            } else {
                closeView()
            }
        }
    }

    override fun onFingerprintToggled(isChecked: Boolean) {
        interactor.setEnabled(isChecked)
    }

    override fun onPinToggled(isChecked: Boolean) {
        handleToggle(PaymentPinRequiredOption(isChecked), isChecked)
    }

    override fun onFaceIdToggled(isChecked: Boolean) {
        handleToggle(PaymentTouchIdRequiredOption(isChecked), isChecked)
    }

    /**
     * Returns early if the view is already finishing, so finishView is not called again on it.
     */
    private fun closeView() {
        view?.let {
            if (it.isFinishing()) return
            it.finishView()
        }
    }

    override fun setBiometricsEnabled(biometricsHandler: BiometricsController, isChecked: Boolean) {
        if (biometricsHandler.isEnrolled()) {
            // Same branching as setBiometricsChecked, but it shows content instead of empty and
            // only hides progress on success.
            if (isChecked && !biometricsHandler.isAvailable()) {
                view?.showContent()
                view?.showError()
            } else {
                finishView()
            }
        }
    }

    /**
     * Hides progress unless the view is already finishing.
     */
    private fun finishView() {
        view?.let {
            if (it.isFinishing()) return
            it.hideProgress()
        }
    }

    /**
     * The event is dispatched before the interactor is updated. The event's type then picks the
     * flag: PIN writes checked, touch ID writes visible.
     */
    private fun handleToggle(event: ActionEvent, isChecked: Boolean) {
        eventsFacade.dispatchActionEvent(event, true)
        if (event is PaymentPinRequiredOption) {
            interactor.setChecked(isChecked)
        } else if (event is PaymentTouchIdRequiredOption) {
            interactor.setVisible(isChecked)
        }
    }

    override fun attachView(view: BaseScreenView) {
        // Throws ClassCastException if the view does not implement FinishableView.
        this.view = view as FinishableView
    }

    override fun onDestroy() {
        view = null
    }

    override fun onError(throwable: Throwable?) {
        TODO("not implemented")
    }
}
