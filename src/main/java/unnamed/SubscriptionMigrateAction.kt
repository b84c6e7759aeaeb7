package unnamed

class SubscriptionMigrateAction(
    parkName: String,
    contractId: String,
    productSelectedName: String,
    plate: String,
    paymentMethodType: String
) : AnalyticsEvent {

    override val name: String
        get() = "SUBSCRIPTION_MIGRATE"

    /**
     * Built once at construction; the constructor arguments are not kept as properties.
     */
    override val data: AnalyticsEventData = PaymentAnalyticsData(
        parkName, contractId, productSelectedName, plate,
        paymentMethodType
    )
}
