/*
 * Named event SUBSCRIPTION_INVOICE_DATA_OPENED whose data is a ComesFromEventParams instance.
 */
package unnamed

class SubscriptionInvoiceDataOpened : NamedData {
    override val name: String
        get() = "SUBSCRIPTION_INVOICE_DATA_OPENED"
    override val data: EventData = ComesFromEventParams()
}
