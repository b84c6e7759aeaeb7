package unnamed

/**
 * Billing details, simulation and execution of a subscriptions migration. Each call returns a job
 * the caller can cancel; the result goes to the completion.
 */
interface SubscriptionApi {

    fun loadCustomerSubscriptions(
        customer: SubscriptionCustomer,
        completion: (Result2<SubscriptionBillingViewModel>) -> Unit
    ): Cancellable

    fun simulateSubscription(
        simulation: SubscriptionSimulation,
        completion: (Result2<SubscriptionMigrationDetails>) -> Unit
    ): Cancellable

    fun requestSubscription(
        request: MigrationExecuteRequest,
        completion: (Result2<SubscriptionMigrationViewModel>) -> Unit
    ): Cancellable
}
