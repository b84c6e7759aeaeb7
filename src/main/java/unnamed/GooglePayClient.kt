package unnamed

/**
 * Both calls report through completion and return a job that the caller holds.
 */
interface GooglePayClient {
    fun loadPaymentMethods(completion: (Result2<List<ParkingProduct2>>) -> Unit): CancellableJob2

    fun checkReadyToPay(
            allowedPaymentMethodTypes: List<PaymentMethodType>,
            completion: (Result2<PaymentResult>) -> Unit
    ): CancellableJob2
}
