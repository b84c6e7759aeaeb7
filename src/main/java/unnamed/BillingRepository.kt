/*
 * Runs BillingSource fetch and update calls through executeAsync and reports to completion, with
 * each result mapped by EosBillingMapper to an EOSBillingDetailViewModel. An update first converts
 * the view model to an EOSBillingDetail.
 */
package unnamed

import org.koin.core.component.inject

class BillingRepository : CoroutineContextComponent(), BillingService {
    /**
     * Resolved by Koin on first use, not at construction.
     */
    private val billingService: BillingSource by inject<BillingSource>()

    override fun fetchBilling(completion: (DataResult<EOSBillingDetailViewModel>) -> Unit) = executeAsync(
        completion = completion
    ) {
        val result = billingService.fetchBilling()
        return@executeAsync result.map { EosBillingMapper.toViewModel(it) }
    }

    override fun updateBilling(updatedBilling: EOSBillingDetailViewModel, completion: (DataResult<EOSBillingDetailViewModel>) -> Unit) = executeAsync(
        completion = completion
    ) {
        val billingDetailObject: EOSBillingDetail = EosBillingMapper.toDetail(updatedBilling)
        val result = billingService.updateBilling(billingDetailObject)
        return@executeAsync result.map { EosBillingMapper.toViewModel(it) }
    }
}
