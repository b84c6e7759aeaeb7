package unnamed

/**
 * The subscription setup steps behind SubscriptionSetupPresenterImpl: the setup of a plan in a park (its
 * operation, dates and payment methods), and the pre-purchase check of the filled form.
 */
interface SubscriptionSetupInteractor {
    fun loadSetupState(
        park: SubscriptionParkModel, plan: SubscriptionPlanViewModel,
        completion: (result: DataResult<SubscriptionSetupState>) -> Unit,
    ): CancellableTask

    fun submitPrePurchaseRequest(
        request: SubscriptionPrePurchaseRequestViewModel,
        completion: (DataResult<SubscriptionPrePurchaseViewModel>) -> Unit
    ): CancellableTask
}
