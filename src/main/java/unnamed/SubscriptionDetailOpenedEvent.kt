/*
 * A named event for opening a subscription detail, packing the five given strings into its payload
 * in constructor order.
 */
package unnamed

class SubscriptionDetailOpenedEvent(
    status: String,
    parkName: String,
    plate: String,
    paymentMethodType: String,
    cost: String
) : NamedData {
    override val name: String
        get() = "SUBSCRIPTION_DETAIL_OPENED"
    override val data: EventData = SubscriptionDetailOpenedData(status, parkName, plate, paymentMethodType, cost)
}
