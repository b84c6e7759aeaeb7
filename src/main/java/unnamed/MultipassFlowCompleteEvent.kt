package unnamed

class MultipassFlowCompleteEvent : EmmaEvent {

    override val token = "YOUR_API_TOKEN"
    /**
     * The event is sent with no properties.
     */
    override val properties: Map<String, String>
        get() = emptyMap()
}
