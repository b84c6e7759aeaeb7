/*
 * An analytics action event named SUBSCRIPTION_MIGRATE, whose parameters wrap the five constructor
 * arguments.
 */
package unnamed

class SubscriptionMigrateAction(
    parkName: String,
    contractId: String,
    productSelectedName: String,
    plate: String,
    paymentMethodType: String
) : ActionEvent {

    override val name: String
        get() = "SUBSCRIPTION_MIGRATE"

    /**
     * Built once when the object is created, passing the arguments through in their declared
     * order.
     */
    override val data: AnalyticsParamsProvider = PaymentAnalyticsData(
        parkName, contractId, productSelectedName, plate,
        paymentMethodType
    )
}
