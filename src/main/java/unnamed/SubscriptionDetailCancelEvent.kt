/*
 * Analytics action event named SUBSCRIPTION_DETAIL_CANCEL, whose parameters come from the receipt
 * fields given to the constructor.
 */
package unnamed

class SubscriptionDetailCancelEvent(status: String,
                                             parkName: String,
                                             plate: String,
                                             paymentMethodType: String,
                                             cost: String
) : ActionEvent {
    /**
     * Built once at construction; the private setter stops outside code from replacing it.
     */
    override var data: AnalyticsParamsProvider = PaymentReceiptData(status, parkName, plate, paymentMethodType, cost)
        private set

    override val name: String get() = "SUBSCRIPTION_DETAIL_CANCEL"
}
