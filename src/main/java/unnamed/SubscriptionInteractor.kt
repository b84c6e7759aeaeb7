package unnamed

typealias SubscriptionCompletion = (DataResult<List<SubscriptionParkModel>>) -> Unit

typealias SubscriptionDetailCompletion = (DataResult<SubscriptionPlanConditions>) -> Unit

typealias SubscriptionListCompletion = (DataResult<List<SubscriptionPlanViewModel>>) -> Unit

/**
 * The subscription catalogue: the parks that sell subscriptions, the plans of one park and the
 * conditions of one plan. Each call answers through its completion; the returned job cancels it.
 */
interface SubscriptionInteractor {
    fun fetchSubscriptions(completion: SubscriptionCompletion): CancellableTask

    fun fetchPlan(planId: String, completion: SubscriptionDetailCompletion): CancellableTask

    fun fetchParkingPasses(parkId: String, completion: SubscriptionListCompletion): CancellableTask
}
