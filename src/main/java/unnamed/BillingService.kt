package unnamed

interface BillingService {
    /**
     * Returns a handle to cancel the call; completion gets success or failure.
     */
    fun fetchBilling(completion: (Result2<EOSBillingDetailViewModel>) -> Unit): Cancellable
    fun updateBilling(updatedBilling: EOSBillingDetailViewModel, completion: (Result2<EOSBillingDetailViewModel>) -> Unit): Cancellable
}
