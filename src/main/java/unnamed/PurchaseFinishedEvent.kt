package unnamed

/**
 * Logged to EMMA when a purchase (an on-street session or a pass) has finished; it carries no
 * properties of its own.
 */
class PurchaseFinishedEvent : EmmaEvent {
    override val token: String = "YOUR_EVENT_TOKEN"

    override val properties: Map<String, String>
        get() = emptyMap()
}
