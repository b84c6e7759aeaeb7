package unnamed

class PrebookSetupScreenEvent : EmmaEvent {

    /**
     * Always returns this same fixed token string; the event sends no properties.
     */
    override val token: String = "YOUR_API_TOKEN"

    override val properties: Map<String, String>
        get() = emptyMap()
}
