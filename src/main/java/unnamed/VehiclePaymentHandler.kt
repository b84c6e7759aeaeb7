package unnamed

/**
 * Express entry quick creation for a vehicle and payment method ([ExpressEntryFacadeImpl]).
 */
interface VehiclePaymentHandler {
    fun isValid(vehicle: Vehicle?, paymentMethod: PaymentMethod?): Boolean

    fun submit(vehicle: Vehicle?, paymentMethod: PaymentMethod?, onSuccess: (Vehicle) -> Unit, onError: (String?) -> Unit)

    fun onDestroy()
}
