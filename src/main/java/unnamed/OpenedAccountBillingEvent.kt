/*
 * Event named OPENED_ACCOUNT_BILLING_DATA carrying a ComesFromEventParams made per instance.
 */
package unnamed

class OpenedAccountBillingEvent : NamedData {
    override val data: EventData = ComesFromEventParams()

    override val name: String
        get() = "OPENED_ACCOUNT_BILLING_DATA"
}
