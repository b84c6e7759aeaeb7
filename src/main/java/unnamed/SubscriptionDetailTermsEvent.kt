/*
 * Event with the fixed name SUBSCRIPTION_DETAIL_TERMS and empty event data.
 */
package unnamed

class SubscriptionDetailTermsEvent : NamedData {
    override val name: String
        get() = "SUBSCRIPTION_DETAIL_TERMS"
    override val data: EventData = EmptyEventData()
}
