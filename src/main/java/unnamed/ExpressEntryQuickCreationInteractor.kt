/*
 * Checks whether a vehicle and payment method can pay, and submits cancellable payments whose
 * result reaches a callback.
 */
package unnamed

interface ExpressEntryQuickCreationInteractor {
    fun submitPayment(
        plate: VehiclePlate,
        paymentMethodId: String,
        completion: (DataResult<Unit>) -> Unit
    ): Cancellable

    fun canPay(vehicle: Vehicle?, paymentMethod: PaymentMethod?): Boolean
}
