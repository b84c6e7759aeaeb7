package unnamed

/**
 * Logged when the subscriptions section is opened from the home menu; it carries no properties of its own.
 */
class SubscriptionsMenuEvent : EmmaEvent {
    override val token: String = "YOUR_EVENT_TOKEN"

    override val properties: Map<String, String>
        get() = emptyMap()
}
