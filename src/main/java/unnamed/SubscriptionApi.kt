package unnamed

/**
 * Subscriptions migration use cases: the customer's billing data, the simulation and the execution
 * of a migration. Each call returns a job the caller can cancel; the result goes to the completion.
 */
interface SubscriptionApi {

    fun loadCustomerSubscriptions(customer: SubscriptionCustomer2, completion: (Result2<SubscriptionBillingViewModel>) -> Unit): Cancellable

    fun simulateSubscription(simulation: SubscriptionSimulation, completion: (Result2<SubscriptionMigrationDetails>) -> Unit): Cancellable

    fun requestSubscription(request: MigrationExecuteRequest, completion: (Result2<SubscriptionMigrationViewModel>) -> Unit): Cancellable
}
