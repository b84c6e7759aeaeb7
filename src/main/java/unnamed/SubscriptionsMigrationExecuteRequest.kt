/*
 * Carries the operation id, the simulation id and the customer for a subscriptions migration
 * execution request.
 */
package unnamed

data class SubscriptionsMigrationExecuteRequest(
    val operationId: String,
    val simulationId: String,
    val customer: SubscriptionCustomerModel
)
