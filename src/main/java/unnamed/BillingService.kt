/*
 * Declares asynchronous fetching and updating of billing details, each reporting through a
 * completion callback and returning a Cancellable.
 */
package unnamed

interface BillingService {
    fun fetchBilling(completion: (DataResult<EOSBillingDetailViewModel>) -> Unit): Cancellable
    fun updateBilling(updatedBilling: EOSBillingDetailViewModel, completion: (DataResult<EOSBillingDetailViewModel>) -> Unit): Cancellable
}
