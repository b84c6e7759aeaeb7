package unnamed

interface BillingService {
    /**
     * Returns a handle to cancel the call; completion gets success or failure.
     */
    fun fetchBilling(completion: (Result<EosBillingDetailViewModel>) -> Unit): CancellableJob
    fun updateBilling(updatedBilling: EosBillingDetailViewModel, completion: (Result<EosBillingDetailViewModel>) -> Unit): CancellableJob
}
