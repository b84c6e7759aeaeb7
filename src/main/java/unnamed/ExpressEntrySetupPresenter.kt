/*
 * Presenter contract for express entry setup, receiving form, end date, payment method, remember
 * flag and vehicle, plus a submit whose form may be null and which reports the biometrics flag.
 */
package unnamed

import java.time.LocalDateTime

interface ExpressEntrySetupPresenter : BasePresenterContract {
    fun showPaymentForm(form: ExpressEntrySetupForm)
    fun setEndDate(selectedEndDate: LocalDateTime)
    fun selectPaymentMethod(selectedPaymentMethod: PaymentMethod)
    fun submitForm(form: ExpressEntrySetupForm?, biometricsAuthGiven: Boolean)
    fun setRememberChecked(isChecked: Boolean)
    fun showVehicle(vehicle: Vehicle?)
}
