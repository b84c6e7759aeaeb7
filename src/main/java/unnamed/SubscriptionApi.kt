package unnamed

import kotlinx.datetime.LocalDateTime

/**
 * Subscriptions migration use cases: the customer's billing data, the simulation and the execution
 * of a migration. Each call returns a job the caller can cancel; the result goes to the completion.
 */
interface SubscriptionApi {

    fun loadCustomerSubscriptions(customer: SubscriptionCustomerModel, completion: (DataResult<SubscriptionBillingViewModel>) -> Unit): Cancellable

    fun simulateSubscription(simulation: SubscriptionSimulation, completion: (DataResult<SubscriptionMigrationDetails>) -> Unit): Cancellable

    fun requestSubscription(request: MigrationExecuteRequest, completion: (DataResult<SubscriptionMigrationViewModel>) -> Unit): Cancellable
}

/**
 * A subscriptions migration simulation as the screens hold it: its cost, how long it stays valid
 * and the request that produced it.
 */
data class SubscriptionSimulation(
    val id: String,
    val validUntil: LocalDateTime?,
    val costInfo: SubscriptionMigrationCostInfoViewModel,
    val sourceRequest: PurchaseRequest
) {
    /**
     * A missing validUntil counts as not valid, and so does a validUntil equal to now.
     */
    fun isValid(): Boolean = validUntil?.let { it > DurationCalculator.now() } ?: false
}
