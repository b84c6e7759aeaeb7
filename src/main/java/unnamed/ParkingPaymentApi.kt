package unnamed

interface ParkingPaymentApi {
    /**
     * The result arrives through completion; the returned job lets the caller cancel.
     */
    fun submitPayment(
        plate: LicensePlate,
        paymentMethodId: String,
        completion: (ApiResponse2<Unit>) -> Unit
    ): CancellableJob2

    fun canPay(vehicle: Vehicle3?, paymentMethod: PaymentMethod5?): Boolean
}
