package unnamed

/**
 * The subscription setup steps behind BookingPresenter: the setup of a plan in a park (its
 * operation, dates and payment methods), and the pre-purchase check of the filled form.
 */
interface ReservationInteractor {
    fun startParkSession(
        park: SubscriptionPark2, plan: SubscriptionPlanViewModel,
        completion: (result: Result2<SubscriptionSetupState>) -> Unit,
    ): CancellableTask

    fun fetchRequestResult(
        request: SubscriptionPrePurchaseRequestViewModel,
        completion: (Result2<SubscriptionPrePurchaseViewModel>) -> Unit
    ): CancellableTask
}
