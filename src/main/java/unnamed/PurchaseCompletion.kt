package unnamed

typealias PurchaseCompletion = (DataResult<PurchaseModel>) -> Unit

/**
 * A simulated subscriptions migration as the setup screen shows it, paired with the customer's
 * billing data.
 */
data class PurchaseModel(
    val operationId: String,
    val simulation: SubscriptionSimulation,
    val customer: SubscriptionCustomerModel
)
