package unnamed

/**
 * The marketing event logged when a purchase has finished.
 */
class PurchaseFinishedEvent : AuthProvider {
    override val token: String = "YOUR_EVENT_TOKEN"
    override val properties: Map<String, String>
        get() = emptyMap()
}
