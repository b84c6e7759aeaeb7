package unnamed

/**
 * The subscriptions list was opened and the user has no subscription.
 */
class EmptyStateEvent : NamedData {
    override val name: String = "SUBSCRIPTION_LIST_EMPTY_OPENED"
    override val data: EventData = ComesFromEventParams()
}
