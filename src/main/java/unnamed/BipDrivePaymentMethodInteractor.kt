package unnamed

/**
 * Adds a Bip&Drive payment method with the user's Bip&Drive credentials and OBE (pan).
 */
interface BipDrivePaymentMethodInteractor {
    fun addPaymentMethod(credentials: BipAndDriveRequest, completion: (DataResult<Unit>) -> Unit): Cancellable
}
