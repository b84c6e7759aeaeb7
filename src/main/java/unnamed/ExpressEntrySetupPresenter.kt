package unnamed

import java.time.LocalDateTime

interface ExpressEntrySetupPresenter : BasePresenterContract {
    fun showPaymentForm(form: PaymentForm)
    fun setEndDate(selectedEndDate: LocalDateTime)
    fun selectPaymentMethod(selectedPaymentMethod: PaymentMethod)
    /**
     * The form may be null. The flag tells whether biometric authentication was given.
     */
    fun submitForm(form: PaymentForm?, biometricsAuthGiven: Boolean)
    fun setRememberChecked(isChecked: Boolean)
    fun showVehicle(vehicle: Vehicle?)
}
