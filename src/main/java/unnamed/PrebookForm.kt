package unnamed

import java.io.Serializable

/**
 * The prebook being set up: the park, its schedule (date range and start time), and the vehicle and
 * payment method the user picks. Vehicle and payment method change as the user picks them.
 */
class PrebookForm(
    private val park: PrebookPark,
    private val schedule: PrebookDateTimePickerInfo,
    private var vehicle: Vehicle?,
    private var paymentMethod: PrebookPaymentMethod?,
    private val allowedPaymentMethods: List<PaymentMethodType>,
    private val requiresBiometrics: Boolean,
) : Serializable {
    fun park(): PrebookPark = park

    fun schedule(): PrebookDateTimePickerInfo = schedule

    fun vehicle(): Vehicle? = vehicle

    fun setVehicle(vehicle: Vehicle?) {
        this.vehicle = vehicle
    }

    fun paymentMethod(): PrebookPaymentMethod? = paymentMethod

    fun setPaymentMethod(paymentMethod: PrebookPaymentMethod?) {
        this.paymentMethod = paymentMethod
    }

    fun allowedPaymentMethods(): List<PaymentMethodType> = allowedPaymentMethods

    fun requiresBiometrics(): Boolean = requiresBiometrics

    /**
     * Complete once a vehicle, a payment method, a full date range and a start time are set.
     */
    fun isValid(): Boolean = vehicle != null && paymentMethod != null && schedule.hasSelectedStartTime()
}
