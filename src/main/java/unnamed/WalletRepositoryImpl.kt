/*
 * Fetches subscription plans, one plan's details and a park's passes from a Koin-provided data
 * source that is resolved on first use. Each call runs inside executeAsync with its completion and
 * returns the resulting CancellableTask. The data source's result value is mapped into view
 * models.
 */
package unnamed

import org.koin.core.component.inject

class WalletRepositoryImpl: CoroutineContextComponent(), SubscriptionInteractor {

    private val apiLazy = inject<SubscriptionDataSource>()
    private inline val api: SubscriptionDataSource get() = apiLazy.value

    override fun fetchSubscriptions(completion: SubscriptionCompletion): CancellableTask {
        return executeAsync(completion) {
            // Each listed plan is mapped to a SubscriptionParkModel separately.
            api.listPlans().map {
                it.map { mapSubscriptions(it) }
            }
        }
    }

    private fun mapSubscriptions(from: SubscriptionParkDto): SubscriptionParkModel {
        return from.toSubscriptionPark()
    }

    override fun fetchPlan(planId: String, completion: SubscriptionDetailCompletion): CancellableTask {
        return  executeAsync(completion) {
            // mapPlan returns its input unchanged, so plan details reach the completion as
            // fetched.
            api.getPlanDetails(planId).map {
                mapPlan(it)
            }
        }
    }

    private fun mapPlan(from: SubscriptionPlanConditions): SubscriptionPlanConditions {
        return from
    }

    override fun fetchParkingPasses(parkId: String, completion: SubscriptionListCompletion): CancellableTask {
        return  executeAsync(completion) {
            // The outer map converts the call's result, and the inner one converts each pass in
            // its list.
            api.listParkSessions(parkId).map {
                it.map { mapParkingPasses(it) }
            }
        }
    }

    private fun mapParkingPasses(from: SubscriptionPlan): SubscriptionPlanViewModel {
        return from.toSubscriptionPlanViewModel()
    }
}
